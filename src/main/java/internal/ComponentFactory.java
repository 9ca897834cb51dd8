package internal;

/** A source of components, as SwitchingProvider takes and implements it. */
public interface ComponentFactory extends InstanceSource {}
