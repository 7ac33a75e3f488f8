/*
 * Builds the periodization screen by filling the toolbar, sidebar and bottom-bar containers
 * inherited from ApplicationGrid. The toolbar pairs a subject header (a shaded title plus edit,
 * remove and new labels that recolor on hover) with a fixed-width search field pushed to the
 * right. The sidebar is an accordion of three tree views for workouts, microcycles and mesocycles.
 * The bottom bar holds a strip of three icon buttons whose width follows the sidebar, plus a
 * stretching area for the logged label. All of this happens in the constructor, which installs a
 * PeriodizationController as its final step.
 */
package talneno.periodization.view;

import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.OverrunStyle;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.Blend;
import javafx.scene.effect.BlendMode;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.InnerShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

import talneno.view.applicationgrid.ApplicationGrid;
import talneno.view.control.accordion.Accordion;
import talneno.view.control.accordion.AccordionPane;
import talneno.view.control.button.FlatButton;
import talneno.view.control.textfield.MagglassMenuTextField;
import talneno.view.control.treeview.TreeView;

public class PeriodizationView extends ApplicationGrid {

    /**
     * Field initializers run in textual order, so this bundle must stay declared above the
     * accordion panes that read their titles from it. Inside the constructor, a local variable of
     * the same name hides it.
     */
    ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
    protected Label subjectLabel = new Label();
    protected Label editSubjectLabel = new Label();
    protected Label newSubjectLabel = new Label();
    protected Label removeSubjectLabel = new Label();
    protected GridPane subjectGridPane = new GridPane();
    protected MagglassMenuTextField searchMagglassMenuTextField = new MagglassMenuTextField();
    protected HBox toolbarHBox = new HBox();
    protected Accordion sidebarAccordion = new Accordion();
    protected AccordionPane workoutsPane = new AccordionPane(rb.getString("workouts"), null);
    protected TreeView workoutsTreeView = new TreeView();
    protected AccordionPane microcyclesPane = new AccordionPane(rb.getString("microcycles"), null);
    protected TreeView microcyclesTreeView = new TreeView();
    protected AccordionPane mesocyclesPane = new AccordionPane(rb.getString("mesocycles"), null);
    protected TreeView mesocyclesTreeView = new TreeView();
    protected FlatButton printFlatButton = new FlatButton();
    protected ImageView printImageView = new ImageView(new Image("/talneno/resource/image/preview.png"));
    protected FlatButton preferencesFlatButton = new FlatButton();
    protected ImageView preferencesImageView = new ImageView(new Image("/talneno/resource/image/preferences.png"));
    protected FlatButton switchFlatButton = new FlatButton();
    protected ImageView switchImageView = new ImageView(new Image("/talneno/resource/image/switch.png"));
    protected HBox bottombarLeftHBox = new HBox();
    protected HBox bottombarRightHBox = new HBox();
    protected HBox bottombarHBox = new HBox();
    protected Label loggedLabel = new Label();

    public PeriodizationView() {
        super();
        // get a reference to the bundle
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        // This local rb shadows the field and points at the Commons bundle, so the edit, remove
        // and new texts below come from Commons, while the prompt and tooltip texts use
        // rbPeriodization.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");
        subjectLabel.setStyle("-fx-font-size:1.2em; -fx-font-weight:bold");
        // Proportional coordinates (0,0) to (0,1) run the gradient top to bottom across the
        // label's own height, from gray 160 down to gray 130. The REPEAT cycle has no effect
        // inside that range.
        subjectLabel.setTextFill(new LinearGradient(0, 0, 0, 1, true, CycleMethod.REPEAT, new Stop[]{
                    new Stop(0.0, Color.rgb(160, 160, 160)),
                    new Stop(1.0, Color.rgb(130, 130, 130))
                }));
        subjectLabel.setTextOverrun(OverrunStyle.ELLIPSIS);
        // A half-transparent white copy, shifted one pixel right and down; radius 0 keeps its edge
        // hard.
        DropShadow bottomInput = new DropShadow();
        bottomInput.setColor(Color.rgb(255, 255, 255, 0.5));
        bottomInput.setOffsetX(1);
        bottomInput.setOffsetY(1);
        bottomInput.setRadius(0);
        InnerShadow topInput = new InnerShadow();
        topInput.setColor(Color.rgb(0, 0, 0, 0.7));
        topInput.setOffsetX(2);
        topInput.setOffsetY(2);
        topInput.setRadius(5);
        // MULTIPLY combines the dark inner shadow (top input) with the white offset shadow (bottom
        // input), and the result becomes the title's effect.
        Blend blendEffect = new Blend();
        blendEffect.setTopInput(topInput);
        blendEffect.setBottomInput(bottomInput);
        blendEffect.setMode(BlendMode.MULTIPLY);
        subjectLabel.setEffect(blendEffect);

        editSubjectLabel.setText(rb.getString("edit"));
        // Each hover change recolors the text: edit and remove turn white under the pointer, new
        // turns dim gray, and all three return to black when the pointer leaves.
        editSubjectLabel.hoverProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue) {
                    editSubjectLabel.setTextFill(Color.WHITE);
                } else {
                    editSubjectLabel.setTextFill(Color.BLACK);
                }
            }
        });
        removeSubjectLabel.setText(rb.getString("remove"));
        removeSubjectLabel.hoverProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue) {
                    removeSubjectLabel.setTextFill(Color.WHITE);
                } else {
                    removeSubjectLabel.setTextFill(Color.BLACK);
                }
            }
        });
        newSubjectLabel.setText(rb.getString("new"));
        newSubjectLabel.hoverProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue) {
                    newSubjectLabel.setTextFill(Color.DIMGRAY);
                } else {
                    newSubjectLabel.setTextFill(Color.BLACK);
                }
            }
        });
        // Row 0 holds the title alone, and row 1 puts the three action labels in columns 0 to 2.
        // The span of 4 set below lets the title stretch over that whole row.
        subjectGridPane.addRow(0, subjectLabel);
        subjectGridPane.addRow(1, editSubjectLabel, removeSubjectLabel, newSubjectLabel);
        subjectGridPane.setHgap(5);
        subjectGridPane.setVgap(5);
        GridPane.setColumnSpan(subjectLabel, 4);
        // An unbounded maximum lets the ALWAYS grow priority at 135 stretch the grid over all
        // spare toolbar width, which pushes the search field to the right edge.
        subjectGridPane.setMaxWidth(Double.MAX_VALUE);
        searchMagglassMenuTextField.setPrefWidth(400);
        // Double.NEGATIVE_INFINITY is the value of Region.USE_PREF_SIZE, so the minimum and
        // maximum both equal the 400-pixel preferred width, and the field keeps exactly that width
        // when the toolbar resizes.
        searchMagglassMenuTextField.setMinWidth(Double.NEGATIVE_INFINITY);
        searchMagglassMenuTextField.setMaxWidth(Double.NEGATIVE_INFINITY);
        searchMagglassMenuTextField.getTextField().setPromptText(rbPeriodization.getString("typeHereToSearchPromptText"));
        toolbarHBox.getChildren().addAll(subjectGridPane, searchMagglassMenuTextField);
        HBox.setHgrow(subjectGridPane, Priority.ALWAYS);
        toolbarHBox.setAlignment(Pos.CENTER_RIGHT);
        toolbarHBox.setSpacing(5);
        // The 20-pixel padding applies on all four sides of the inherited toolbar container.
        toolbarStackPane.setPadding(new Insets(20));
        toolbarStackPane.getChildren().add(toolbarHBox);
        // A fully transparent background lets the accordion pane show through. Hiding the root
        // lists its children as the top-level entries. The same setup repeats for the other two
        // trees.
        workoutsTreeView.setStyle("-fx-background-color:rgba(0,0,0,0);");
        workoutsTreeView.setShowRoot(false);
        workoutsPane.setContent(workoutsTreeView);
        microcyclesTreeView.setStyle("-fx-background-color:rgba(0,0,0,0);");
        microcyclesTreeView.setShowRoot(false);
        microcyclesPane.setContent(microcyclesTreeView);
        mesocyclesTreeView.setStyle("-fx-background-color:rgba(0,0,0,0);");
        mesocyclesTreeView.setShowRoot(false);
        mesocyclesPane.setContent(mesocyclesTreeView);
        // The order given here is the top-to-bottom order of the panes in the sidebar.
        sidebarAccordion.getPanes().addAll(workoutsPane, microcyclesPane, mesocyclesPane);
        getSidebarStackPane().getChildren().add(sidebarAccordion);
        loggedLabel.setTextFill(Color.DIMGRAY);
        printImageView.setPreserveRatio(true);
        printImageView.setFitHeight(15);
        printFlatButton.setGraphic(printImageView);
        printFlatButton.setContentDisplay(ContentDisplay.CENTER);
        printFlatButton.setTooltip(new Tooltip(rbPeriodization.getString("previewPrintTooltip")));
        switchImageView.setPreserveRatio(true);
        switchImageView.setFitHeight(15);
        switchFlatButton.setGraphic(switchImageView);
        switchFlatButton.setContentDisplay(ContentDisplay.CENTER);
        switchFlatButton.setTooltip(new Tooltip(rbPeriodization.getString("switchUserTooltip")));
        preferencesImageView.setPreserveRatio(true);
        preferencesImageView.setFitHeight(15);
        preferencesFlatButton.setGraphic(preferencesImageView);
        preferencesFlatButton.setTooltip(new Tooltip(rbPeriodization.getString("manageUserProfileTooltip")));
        bottombarLeftHBox.setSpacing(5);
        // With min and max set to USE_PREF_SIZE and the preferred width bound just below, the
        // strip is exactly as wide as the accordion; for example, a 250-pixel sidebar gives a
        // 250-pixel button strip.
        bottombarLeftHBox.setMaxWidth(Double.NEGATIVE_INFINITY);
        bottombarLeftHBox.setMinWidth(Double.NEGATIVE_INFINITY);
        // the left part of the bottom bar follows the width of the sidebar
        bottombarLeftHBox.prefWidthProperty().bind(sidebarAccordion.widthProperty());
        bottombarLeftHBox.setAlignment(Pos.CENTER);
        // The buttons appear left to right as switch, preferences, print.
        bottombarLeftHBox.getChildren().addAll(switchFlatButton, preferencesFlatButton, printFlatButton);
        bottombarRightHBox.setAlignment(Pos.CENTER);
        bottombarRightHBox.getChildren().add(loggedLabel);
        bottombarHBox.getChildren().addAll(bottombarLeftHBox, bottombarRightHBox);
        // The right part takes all the width the left strip leaves, and loggedLabel is centered in
        // it.
        HBox.setHgrow(bottombarRightHBox, Priority.ALWAYS);
        bottombarStackPane.getChildren().add(bottombarHBox);
        // Controller
        setController(new PeriodizationController());
    }
}
