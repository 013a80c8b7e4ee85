// Stand-in for Umeng's sign-in listener (a sign-in service, not served by any registry).
package com.umeng.socialize;

public interface UMAuthListener {
}
