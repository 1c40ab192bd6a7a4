// Stand-in for the host app's sign-in service: nobody is signed in.
package com.calbedor.mainlib.common.user;

public class UserHelper {

    public static boolean isLogin() {
        return false;
    }

    public static User getUser() {
        return null;
    }

    public static class User {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
