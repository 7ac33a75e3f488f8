/*
 * Lays out a horizontal row: a column with add and remove buttons, a vertical separator, and a
 * scroll pane whose inner box holds interval template views side by side. The editable property
 * hides the buttons and separator when false and is bound into every interval view added.
 * intervalTemplateViewList is kept in step with the inner box by addIntervalTemplate and
 * removeIntervalTemplate, and the controller reads that list to refresh, store or remove
 * intervals.
 */
package talneno.periodization.view.workout.template;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import talneno.view.Controller;
import talneno.view.View;
import talneno.view.control.button.FlatButton;

public class WorkoutTemplateView extends HBox implements View{
	private Controller controller = null;
	
	/**
	 * True by default, so the buttons and separator show until it is set or bound to false.
	 */
	protected SimpleBooleanProperty editableProperty = new SimpleBooleanProperty(true);

	protected ScrollPane templateScrollPane = new ScrollPane();
	protected HBox templateHBox = new HBox();
	
	protected FlatButton addButton = new FlatButton();
	protected ImageView addImageView = new ImageView(new Image("/talneno/resource/image/add.png"));
	protected FlatButton removeButton = new FlatButton();
	protected ImageView removeImageView = new ImageView(new Image("/talneno/resource/image/subtract.png"));
	protected VBox addRemoveVBox = new VBox();
	
	protected List<IntervalTemplateView> intervalTemplateViewList = new ArrayList<IntervalTemplateView>();

	public WorkoutTemplateView()
	{
		ResourceBundle.getBundle("talneno/resource/Periodization");

		
		templateScrollPane.setStyle("-fx-background-color:transparent");
		// Fitting to height stretches the row to the viewport; the zero minimum size lets the pane
		// shrink below its content so it scrolls rather than forcing the layout wider.
		templateScrollPane.setFitToHeight(true);
		templateScrollPane.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		templateScrollPane.setMinSize(0,0);
		templateScrollPane.setContent(templateHBox);
	
		addImageView.setPreserveRatio(true);
		addImageView.setFitHeight(15);
		addButton.setGraphic(addImageView);
		addButton.visibleProperty().bind(editableProperty);
		
		removeImageView.setPreserveRatio(true);
		removeImageView.setFitHeight(15);
		removeButton.setGraphic(removeImageView);
		removeButton.visibleProperty().bind(editableProperty);
		
		addRemoveVBox.setAlignment(Pos.CENTER);
		addRemoveVBox.setSpacing(3);
		addRemoveVBox.getChildren().addAll(addButton,removeButton);
		
		Separator sep = new Separator(Orientation.VERTICAL);
		sep.visibleProperty().bind(editableProperty);
		
		this.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		this.setMinSize(0,0);
		this.getChildren().addAll(addRemoveVBox, sep, templateScrollPane);
		// Priority.ALWAYS gives the scroll pane any spare width, while the button column and
		// separator keep their preferred widths.
		this.setHgrow(templateScrollPane, Priority.ALWAYS);
		
		HBox.setMargin(addRemoveVBox, new Insets(0,5,0,0));
		HBox.setMargin(sep, new Insets(0,10,0,0));

	}
	
	@Override
	public Controller getController() 
	{
		return this.controller;
	}

	@Override
	public void setController(Controller controller) 
	{
		controller.setView(this);
		this.controller = controller;
	}
	
	protected void addIntervalTemplate(IntervalTemplateView template)
	{
		// Binding here keeps each template's editability in step with this view's, so one property
		// switches the whole row.
		template.getEditableProperty().bind(editableProperty);
		intervalTemplateViewList.add(template);
		templateHBox.getChildren().add(template);
	}
	
	protected void removeIntervalTemplate(IntervalTemplateView template)
	{
		intervalTemplateViewList.remove(template);
		templateHBox.getChildren().remove(template);
	}
	
	/**
	 * Returns the live list rather than a copy, so changes made through it bypass the inner box.
	 */
	public List<IntervalTemplateView> getIntervalTemplateViewList()
	{
		return intervalTemplateViewList;
	}
	
	protected void clear()
	{
		// Copying to an array first lets removeIntervalTemplate shrink the list without disturbing
		// the loop; iterating the ArrayList itself while removing would throw
		// ConcurrentModificationException.
		IntervalTemplateView[] intervalViews = intervalTemplateViewList.toArray(new IntervalTemplateView[0]);
		for(int i = 0; i < intervalViews.length; i++)
		{
			IntervalTemplateView template = intervalViews[i];
			removeIntervalTemplate(template);
		}
	}

	public SimpleBooleanProperty getEditableProperty()
	{
		return editableProperty;
	}
}
