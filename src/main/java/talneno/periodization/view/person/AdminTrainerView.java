/*
 * Lays out the trainer administration screen as a split pane. On the left is a column with the
 * trainer list above an add/remove button row; on the right is a TrainerView editor. The divider
 * starts at a quarter of the width. The widgets are protected fields so the controller in the same
 * package reaches them directly.
 */
package talneno.periodization.view.person;

import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.button.FlatButton;

public class AdminTrainerView extends SplitPane implements View {

	private Controller controller = null;

	protected TrainerView trainersView = new TrainerView();

	protected ListView trainersListView = new ListView();

	protected VBox trainersVBox = new VBox();
	protected FlatButton addTrainerButton = new FlatButton();
	protected FlatButton removeTrainerButton = new FlatButton();
	protected HBox buttonsHBox = new HBox();

	public AdminTrainerView() {
		ResourceBundle.getBundle("talneno/resource/Periodization");
		ResourceBundle rbCommons = ResourceBundle.getBundle("talneno/resource/Commons");

		this.setStyle("-fx-background-color:white");
		trainersView.setPadding(new Insets(20));

		addTrainerButton.setText(rbCommons.getString("add"));
		// An unbounded maximum width with ALWAYS horizontal grow makes the two buttons share the
		// row equally; minimum width 0 lets them shrink below their text width.
		addTrainerButton.setMaxWidth(Double.MAX_VALUE);
		addTrainerButton.setMinWidth(0);

		removeTrainerButton.setText(rbCommons.getString("remove"));
		removeTrainerButton.setMaxWidth(Double.MAX_VALUE);
		removeTrainerButton.setMinWidth(0);

		buttonsHBox.getChildren().addAll(addTrainerButton, removeTrainerButton);
		HBox.setHgrow(addTrainerButton, Priority.ALWAYS);
		HBox.setHgrow(removeTrainerButton, Priority.ALWAYS);

		// Single selection, so the controller's listener and remove handler each deal with one
		// trainer at a time.
		trainersListView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		trainersListView.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		trainersListView.setMinSize(0, 0);
		trainersListView.setStyle("-fx-background-color: gainsboro");

		// The left column stays between 100 and 300 pixels wide wherever the divider is dragged.
		trainersVBox.setMaxSize(300, Double.MAX_VALUE);
		trainersVBox.setMinSize(100, 0);
		trainersVBox.setPadding(new Insets(10, 5, 10, 0));
		trainersVBox.setSpacing(3);
		trainersVBox.getChildren().addAll(trainersListView, buttonsHBox);

		this.getItems().addAll(trainersVBox, trainersView);
		this.setDividerPositions(new double[] { 0.25 });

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
