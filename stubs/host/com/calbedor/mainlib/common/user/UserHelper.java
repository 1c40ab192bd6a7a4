// Stand-in for the host app's sign-in service: the user whose id the setting carscontrast.userid
// names is signed in; without it nobody is.
package com.calbedor.mainlib.common.user;

public class UserHelper {

    public static boolean isLogin() {
        return getUser() != null;
    }

    public static User getUser() {
        String id = System.getProperty("carscontrast.userid", "");
        if (id.isEmpty()) {
            return null;
        }
        User user = new User();
        user.userId = Integer.parseInt(id);
        return user;
    }

    public static class User {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
