package ir.taldevia.mafiaclassic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ir.taldevia.mafiaplus";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.7.1 myket";
    public static final int VERSION_CODE = 41;
}
