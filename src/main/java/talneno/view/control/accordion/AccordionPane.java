package talneno.view.control.accordion;

import javafx.scene.Node;
import javafx.scene.control.TitledPane;

/**
 * A collapsible pane of an {@link Accordion}, with a title and a content node.
 */
public class AccordionPane extends TitledPane {

    /**
     * @param title the title shown in the pane header
     * @param content the content node, may be null and set later with setContent
     */
    public AccordionPane(String title, Node content) {
        // Nothing is added to TitledPane; the pane keeps its default collapsible behaviour.
        super(title, content);
    }
}
