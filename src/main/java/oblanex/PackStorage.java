package oblanex;

/** The storage of asset packs; the library's caller supplies it through a ComponentFactory. */
public class PackStorage {}
