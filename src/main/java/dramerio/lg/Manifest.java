package dramerio.lg;

public final class Manifest {

    public static final class permission {
        /**
         * Custom permission name, prefixed with the application id dramerio.lg.
         */
        public static final String JPUSH_MESSAGE = "dramerio.lg.permission.JPUSH_MESSAGE";
    }
}
