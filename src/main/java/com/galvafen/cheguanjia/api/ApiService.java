/*
 * Gives the rest of the app its backend services through static accessors. Each accessor lazily
 * creates one shared ApiService and returns the matching interface held by its MainRetrofit. The
 * share-link helpers do not touch that instance and only build URL strings.
 */
package com.galvafen.cheguanjia.api;

import android.text.TextUtils;

public class ApiService {
    static final String PROJECT = "";
    /**
     * volatile is what makes the double-checked creation below correct: without it, another thread
     * could read a non-null reference to a partly constructed instance.
     */
    private static volatile ApiService service;
    private static ApiService miviroService;
    private MainRetrofit mainRetrofit = new MainRetrofit();

    /**
     * The unlocked null test keeps later calls lock-free. The second test inside the lock stops
     * two threads that both saw null from creating two instances. Every accessor repeats this, so
     * whichever is called first creates the instance.
     */
    public static Api api() {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = new ApiService();
                }
            }
        }
        return service.mainRetrofit.api;
    }

    public static Api.CAR car() {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = new ApiService();
                }
            }
        }
        return service.mainRetrofit.car;
    }

    public static Api.IUser user() {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = new ApiService();
                }
            }
        }
        return service.mainRetrofit.user;
    }

    public static Api.ICompany company() {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = new ApiService();
                }
            }
        }
        return service.mainRetrofit.company;
    }

    public static Api.IAgent agent() {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = new ApiService();
                }
            }
        }
        return service.mainRetrofit.agent;
    }


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either drops the pid parameter: ("3",
     * null) ends in "?cid=3", while ("3", "7") ends in "?cid=3&pid=7". Values are concatenated
     * without URL encoding, so an & inside one would split the query.
     */
    public static String getTopicUrl(String coType, String pid) {
        if (TextUtils.isEmpty(pid)) {
            return "https://www.share-site.example/share/shareTopic.html?cid=" + coType;
        } else {
            return "https://www.share-site.example/share/shareTopic.html?cid=" + coType + "&pid=" + pid;
        }
    }

    public static String getCourseUrl(String coType, String pid) {

        if (TextUtils.isEmpty(pid)) {
            return "https://www.share-site.example/share/shareLesson.html?cid=" + coType;
        } else {
            return "https://www.share-site.example/share/shareLesson.html?cid=" + coType + "&pid=" + pid;
        }
    }
    public static String getMeetShareUrl(String mid) {
        return "https://www.share-site.example/share/shareConference.html?cid=" + mid;
    }

    /**
     * With isMem true the link carries type=1 and pid before code; with false only code is
     * appended and pid is ignored.
     */
    public static String getAppShareUrl(String pid, String code, boolean isMem) {

        if (isMem) {
            return "https://www.share-site.example/share/invitation.html?type=1&pid=" + pid + "&code=" + code;
        } else {
            return "https://www.share-site.example/share/invitation.html?code=" + code;
        }
    }

}
