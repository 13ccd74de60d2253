package core.general.app.config;

/** Where a build is distributed. */
public enum StoreType {
    googlePlay,
    unknown
}
