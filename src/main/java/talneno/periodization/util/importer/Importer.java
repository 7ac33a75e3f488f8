/*
 * Declares the file-type filter an importer offers to a JavaFX file chooser.
 */
package talneno.periodization.util.importer;

import javafx.stage.FileChooser;

public interface Importer {
    public FileChooser.ExtensionFilter getFilter();
   
}
