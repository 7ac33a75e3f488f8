/*
 * Builds the editor panel for one workout. The top row holds a fixed-width grid for name, group,
 * colour and notes, then a vertical separator, then a fixed-width column. Below it come a labelled
 * separator, an embedded WorkoutTemplateView that takes the spare height, and a closing separator.
 * A single boolean property, editableProperty, switches the name and notes fields, the colour
 * swatch and the template between editable and read-only. The group field stays read-only whatever
 * that property holds. A controller is attached through setController, which hands this view to
 * the controller before storing it.
 */
package talneno.periodization.view.workout;

import java.util.ResourceBundle;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;

import talneno.periodization.view.workout.template.WorkoutTemplateView;
import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.labeledseparator.LabeledSeparator;
import talneno.view.control.textarea.PTextArea;
import talneno.view.control.textfield.PTextField;

public class WorkoutView extends VBox implements View {

    /**
     * Starts true and is bound into the name and notes fields, the colour swatch and the template,
     * so toggling it switches the whole panel. Those targets are bound, so setting their editable
     * or disable property directly throws.
     */
    protected SimpleBooleanProperty editableProperty = new SimpleBooleanProperty(true);
    
    protected Label                 nameLabel = new Label();
    protected PTextField          nameTextField = new PTextField();
    protected Label                groupLabel = new Label();
    protected PTextField         groupTextField = new PTextField(); //todo non dovrebbe essere un ComboBox oppure un ListView?
    protected Label                colorLabel = new Label();
    /**
     * Fixed 150 by 20 swatch in the colour row. It is disabled whenever editableProperty is false.
     */
    protected Rectangle            colorRect = new Rectangle(150d, 20d);
    protected Label                notesLabel = new Label();
    protected PTextArea          notesTextArea = new PTextArea();
    /**
     * Four rows, each a right-aligned label and its control: name, group, colour and notes.
     */
    protected GridPane    descriptionGrid = new GridPane();
    /**
     * Centred column fixed at 300 wide. The constructor adds no children to it.
     */
    protected VBox      trainingZoneVBox = new VBox();
    protected HBox              firstRow = new HBox();

    protected LabeledSeparator<Label> templateLabeledSeparator = new LabeledSeparator();
    
    protected WorkoutTemplateView template = new WorkoutTemplateView();
    
    private Controller controller;

    public WorkoutView()
    {
        // Resources
        ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
        // getString on either bundle throws MissingResourceException if a key is absent, which
        // would abort construction.
        ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Commons");

        // First Row
        String labelStyle = "-fx-font-weight: bold ; -fx-text-fill : gray";
        
        nameLabel.setStyle(labelStyle);
        nameLabel.setText(rbPeriodization.getString("nameLabel"));
        // Keeps the label at its text width so the grid never truncates it when space is tight.
        nameLabel.setMinWidth(Region.USE_PREF_SIZE);
        nameTextField.editableProperty().bind(editableProperty);
        nameTextField.setPromptText(rbPeriodization.getString("workoutNamePrompt"));
        // A zero minimum lets the field shrink, so the grid can stay at its fixed 350 width.
        nameTextField.setMinSize(0, 0);
        nameTextField.setMaxWidth(Double.MAX_VALUE);
        
        colorLabel.setStyle(labelStyle);
        colorLabel.setText(rb.getString("color"));
        colorLabel.setMinWidth(Region.USE_PREF_SIZE);
        colorLabel.setMaxWidth(Region.USE_PREF_SIZE);
        colorRect.disableProperty().bind(editableProperty.not());
        
        groupLabel.setStyle(labelStyle);
        groupLabel.setText(rbPeriodization.getString("groupLabel"));
        groupLabel.setMinWidth(Region.USE_PREF_SIZE);
        // Set once and not bound, so editableProperty has no effect on this field.
        groupTextField.setEditable(false);
        groupTextField.setMinSize(0, 0);
        
        notesLabel.setStyle(labelStyle);
        notesLabel.setText(rbPeriodization.getString("notesLabel"));
        notesLabel.setMinWidth(Region.USE_PREF_SIZE);
        notesTextArea.editableProperty().bind(editableProperty);
        notesTextArea.setPrefRowCount(4);
        notesTextArea.setMinSize(0, 0);
        notesTextArea.setWrapText(true);
        
        // DescriptionGrid
        descriptionGrid.setVgap(3);
        descriptionGrid.setHgap(5);
        descriptionGrid.addRow(0, nameLabel, nameTextField);
        descriptionGrid.addRow(1, groupLabel, groupTextField);
        descriptionGrid.addRow(2, colorLabel, colorRect);
        descriptionGrid.addRow(3, notesLabel, notesTextArea);
        // The name field takes whatever width is left in the grid after the label column.
        GridPane.setHgrow(nameTextField, javafx.scene.layout.Priority.ALWAYS);
        GridPane.setHalignment(nameLabel, HPos.RIGHT);
        GridPane.setValignment(nameLabel, VPos.CENTER);
        GridPane.setHalignment(groupLabel, HPos.RIGHT);
        GridPane.setValignment(groupLabel, VPos.CENTER);
        GridPane.setHalignment(colorLabel, HPos.RIGHT);
        GridPane.setValignment(colorLabel, VPos.CENTER);
        GridPane.setHalignment(notesLabel, HPos.RIGHT);
        // The notes area spans four preferred rows, so its label sits at the top rather than in
        // the middle.
        GridPane.setValignment(notesLabel, VPos.TOP);
        // Setting min and max to the preferred size fixes the grid at the 350 set below.
        descriptionGrid.setMinWidth(Region.USE_PREF_SIZE);
        descriptionGrid.setMaxWidth(Region.USE_PREF_SIZE);
        descriptionGrid.setPrefWidth(350d);
        
        Separator descriptionSeparator = new Separator(Orientation.VERTICAL);
        
        // TrainingZone
        trainingZoneVBox.setSpacing(5d);
        trainingZoneVBox.setAlignment(Pos.CENTER);
        trainingZoneVBox.setMinWidth(Region.USE_PREF_SIZE);
        trainingZoneVBox.setMaxWidth(Region.USE_PREF_SIZE);
        trainingZoneVBox.setPrefWidth(300d);
        
        // firstRow
        firstRow.setPadding(new Insets(0d, 20d, 0d,20d));
        firstRow.setSpacing(15d);
        firstRow.getChildren().add(descriptionGrid);
        firstRow.getChildren().add(descriptionSeparator);
        firstRow.getChildren().add(trainingZoneVBox);

        Label templateLabel = new Label(rbPeriodization.getString("templateLabel"));
        templateLabel.setStyle(labelStyle);
        templateLabeledSeparator.setLabel(templateLabel);
        
        // Read-only mode reaches the nested template through this binding, so the template needs
        // no separate setup.
        template.getEditableProperty().bind(editableProperty);
        
        Separator sep = new Separator(Orientation.HORIZONTAL);

        setPadding(new Insets(20d, 0d, 10d, 0d));
        setSpacing(15d);
        setAlignment(Pos.CENTER);
        // The order fixes the top-to-bottom layout: description row, template title, template,
        // closing separator.
        getChildren().addAll(firstRow, templateLabeledSeparator, template, sep);

        // Only the template grows vertically, so extra height goes to the interval bars and not to
        // the form.
        setVgrow(template,Priority.ALWAYS);
        setMargin(template, new Insets(0d, 5d, 0d, 5d));
    }
    
    @Override
    public Controller getController() {
        return controller;
    }

    @Override
    public void setController(Controller controller) {
        // The controller receives this view before the field is set. A null controller throws here
        // and leaves the field unchanged.
        controller.setView(this);
        this.controller = controller;
    }

    public SimpleBooleanProperty getEditableProperty() {
        return editableProperty;
    }
}
