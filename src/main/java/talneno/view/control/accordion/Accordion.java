package talneno.view.control.accordion;

import javafx.collections.ListChangeListener;
import javafx.scene.control.TitledPane;

/**
 * A stack of {@link AccordionPane}s where one pane at a time is expanded. The first pane added is
 * expanded, so the accordion never starts with every pane closed.
 */
public class Accordion extends javafx.scene.control.Accordion {

    public Accordion() {
        // Lets the accordion grow to fill its parent.
        setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
        // Runs on every change of the pane list, so the first pane is expanded as soon as an empty
        // accordion gets a pane.
        getPanes().addListener(new ListChangeListener<TitledPane>() {
            @Override
            public void onChanged(Change<? extends TitledPane> change) {
                if (getExpandedPane() == null && !getPanes().isEmpty()) {
                    // Both are needed: the skin collapses every pane but the expanded pane.
                    getPanes().get(0).setExpanded(true);
                    setExpandedPane(getPanes().get(0));
                }
            }
        });
    }
}
