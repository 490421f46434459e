package hgb.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for a file chooser: accepts folders and the files
 * with one of its extensions, in any case.
 */
public class HGBaseFileFilter extends FileFilter {

    /**
     * Kept lower-case, like the name tested in accept(), so "TXT" and "txt" match the same files.
     */
    private List<String> extensions = new ArrayList<String>();
    private String description = "";

    /**
     * @param extension Extension without dot, e.g. "txt".
     */
    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    } // addExtension()

    public void setDescription(String description) {
        this.description = description;
    } // setDescription()

    @Override
    public String getDescription() {
        return description;
    } // getDescription()

    @Override
    public boolean accept(File f) {
        // Folders always pass so the chooser can still move between them; with no extension added,
        // only folders pass.
        if (f.isDirectory())
            return true;
        String name = f.getName().toLowerCase();
        for (String extension : extensions) {
            // The dot is part of the test: "notes.txt" matches "txt", but a file named "mytxt"
            // does not.
            if (name.endsWith("." + extension))
                return true;
        }
        return false;
    } // accept()

} // class
