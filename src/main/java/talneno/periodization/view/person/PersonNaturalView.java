/*
 * Builds the form for a natural person as a two-row grid. The first row pairs a bold gray label
 * with the name field. The second pairs a label with a row holding the birthday date field and the
 * sex combo box. Label texts and the name prompt come from the Periodization resource bundle.
 */
package talneno.periodization.view.person;

import java.util.ResourceBundle;

import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import talneno.model.person.Sex;
import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.textfield.DateTextField;
import talneno.view.control.textfield.PTextField;

public class PersonNaturalView extends GridPane implements View {

	private Controller controller = null;

	protected Label nameLabel = new Label();
	protected PTextField nameTextField = new PTextField();
	protected Label birthdaySexLabel = new Label();
	protected DateTextField birthdayDateTime = new DateTextField();
	protected ComboBox<Sex> sexComboBox = new ComboBox();

	protected HBox birthdaySexHBox = new HBox();

	public PersonNaturalView() {
		ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
		String labelStyle = "-fx-font-weight:bold; -fx-text-fill:gray";

		nameLabel.setText(rb.getString("nameLabel"));
		nameLabel.setStyle(labelStyle);
		nameTextField.setPromptText(rb.getString("namePrompt"));
		nameTextField.setPrefColumnCount(20);

		birthdaySexLabel.setText(rb.getString("birthdaySexLabel"));
		birthdaySexLabel.setStyle(labelStyle);

		// Negative infinity is JavaFX's use-preferred-size value, so the combo box stays fixed at
		// its 100-pixel preferred width.
		sexComboBox.setMaxWidth(Double.NEGATIVE_INFINITY);
		sexComboBox.setMinWidth(Double.NEGATIVE_INFINITY);
		sexComboBox.setPrefWidth(100);
		// Offers the values of Sex.toArray; the controller selects the person's sex among these
		// same values.
		sexComboBox.getItems().addAll(Sex.toArray());

		birthdaySexHBox.setSpacing(5);
		birthdaySexHBox.setAlignment(Pos.CENTER_LEFT);
		birthdaySexHBox.getChildren().addAll(birthdayDateTime, sexComboBox);

		this.addRow(0, nameLabel, nameTextField);
		this.addRow(1, birthdaySexLabel, birthdaySexHBox);
		this.setAlignment(Pos.CENTER);
		this.setHgap(10);
		this.setVgap(15);

	}

	@Override
	public Controller getController() {
		return controller;
	}

	@Override
	public void setController(Controller controller) {
		controller.setView(this);
		this.controller = controller;

	}
}
