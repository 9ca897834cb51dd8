package internal;

/** The component that SwitchingProvider creates for id 2. */
public final class PackageComponent {}
