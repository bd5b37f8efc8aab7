package nl.renvara.framedesign;

// a named section profile entry
public final class SectionEntry {
    String name;
    SteelProfile section;
    boolean visible;

    /**
     * Entries start visible.
     */
    public SectionEntry() {
        visible = true;
    }

}
