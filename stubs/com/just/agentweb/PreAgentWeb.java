// Stand-in for AgentWeb's not-yet-loading stage (com.just.agentweb is not served by any registry),
// written from the app's callers: createAgentWeb().ready().go(url).
package com.just.agentweb;

/** An AgentWeb whose views exist but which has not been told what to load. */
public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies settings, security and clients to the WebView (once; later calls do nothing). */
    public PreAgentWeb ready() {
        agentWeb.ready();
        return this;
    }

    /** Readies the WebView if not done yet and loads url; an empty url loads nothing. */
    public AgentWeb go(String url) {
        agentWeb.ready();
        agentWeb.load(url);
        return agentWeb;
    }
}
