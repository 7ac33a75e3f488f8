/*
 * Builds tree cells for workouts and workout groups. Each cell shows its value's toString in a
 * label. A workout can be dragged, carrying "WORKOUT_RID:" plus its rid, and a right-click opens a
 * menu to edit or view, create, copy or delete. A group is bold and its right-click menu only
 * creates a workout. Apart from the database delete, the menu actions change nothing themselves:
 * they wrap a workout in a WorkoutEvent and pass it to the handler fields. Those fields are read
 * at click time, so handlers set later also apply to existing cells, and a null handler makes the
 * action do nothing.
 */
package talneno.periodization.view.workout;

import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.paint.Color;

import talneno.periodization.database.DBFFPeriodization;
import talneno.periodization.database.WorkoutDAO;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutGroup;
import talneno.view.applicationgrid.ApplicationGrid;
import talneno.view.control.dialog.ButtonsDialog;
import talneno.view.control.dialog.DialogEvent;
import talneno.view.control.dialog.MessageDialog;
import talneno.view.control.treeview.TreeCell;
import talneno.view.control.treeview.TreeCellFactory;
import talneno.view.control.treeview.TreeItem;
import talneno.view.control.treeview.TreeView;

public class WorkoutTreeCellFactory implements TreeCellFactory {

	/**
	 * The three static event types tag each WorkoutEvent with the action that produced it.
	 */
	public static final EventType newWorkoutEventType = new EventType("NEW WORKOUT");
	public EventHandler<WorkoutEvent> onNewWorkout;
	
	public static final EventType editWorkoutEventType = new EventType("SHOW WORKOUT");
	public EventHandler<WorkoutEvent> onEditWorkout;
	
	public static final EventType deleteWorkoutEventType = new EventType("DELETE WORKOUT");
	public EventHandler<WorkoutEvent> afterDeleteWorkout;

	public EventHandler<WorkoutEvent> getOnEditWorkout() {
		return onEditWorkout;
	}

	public void setOnEditWorkout(EventHandler<WorkoutEvent> onEditWorkout) {
		this.onEditWorkout = onEditWorkout;
	}
	
	public EventHandler<WorkoutEvent> getAfterDeleteWorkout() {
		return afterDeleteWorkout;
	}

	public void setAfterDeleteWorkout(EventHandler<WorkoutEvent> afterDeleteWorkout) {
		this.afterDeleteWorkout = afterDeleteWorkout;
	}
	
	

	public EventHandler<WorkoutEvent> getOnNewWorkout() {
		return onNewWorkout;
	}

	public void setOnNewWorkout(EventHandler<WorkoutEvent> onNewWorkout) {
		this.onNewWorkout = onNewWorkout;
	}

	@Override
	public TreeCell getCell(TreeView view, TreeItem item) {
		
		final Label cellLabel = new Label(item.getValue().toString());
		TreeCell cell = new TreeCell(view,item) {
			
			@Override
			public void update() {
				cellLabel.setText(item.getValue().toString());
			}
			
			@Override
			public void store() {
				
			}
			
			@Override
			public void update_and_store() {
				update();
			}
		};
		
		cell.setNode(cellLabel);

		// Workouts get both drag and menu handlers; the else branch only adds a menu for
		// WorkoutGroup values.
		if(item.getValue() instanceof Workout) {
			cellLabel.setOnDragDetected(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					Dragboard db = cellLabel.startDragAndDrop(TransferMode.ANY);
					ClipboardContent content = new ClipboardContent();
					content.putString("WORKOUT_RID:"+((Workout)item.getValue()).getRid());
					db.setContent(content);
					event.consume();
				}
			});
			cellLabel.setOnMouseClicked(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					// Only the secondary button opens a menu. The menu is rebuilt on each click,
					// so its labels and the delete lock reflect the workout's state at that
					// moment.
					if(event.getButton()==MouseButton.SECONDARY) {
						
						ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
						
						final SeparatorMenuItem separator = new SeparatorMenuItem();
						final SeparatorMenuItem separatorB = new SeparatorMenuItem();
						final ContextMenu contextMenu = new ContextMenu();
						final MenuItem newMenuItem = new MenuItem(rbPeriodization.getString("newWorkout"));
						final MenuItem newTemplatedMenuItem = new MenuItem(rbPeriodization.getString("createWorkoutCopy"));
						final MenuItem deleteMenuItem = new MenuItem(rbPeriodization.getString("deleteWorkout"));
						final MenuItem editMenuItem = new MenuItem();

						contextMenu.getItems().add(editMenuItem);						
						contextMenu.getItems().add(separator);
						contextMenu.getItems().add(newMenuItem);
						contextMenu.getItems().add(newTemplatedMenuItem);
						contextMenu.getItems().add(separatorB);
						contextMenu.getItems().add(deleteMenuItem);
						
						
						newTemplatedMenuItem.setOnAction(new EventHandler<ActionEvent>() {

							@Override
							public void handle(ActionEvent actionEvent) {
								// The new workout is built from the clicked one and handed only to
								// onNewWorkout.
								Workout newWorkout = new Workout((Workout)item.getValue());
								if(onNewWorkout!=null)
									onNewWorkout.handle(new WorkoutEvent(newWorkout,newWorkoutEventType));
							}
						});
						
						newMenuItem.setOnAction(new EventHandler<ActionEvent>() {

							@Override
							public void handle(ActionEvent actionEvent) {
								// The new workout takes the clicked workout's group, the bundle's
								// "newWorkout" text as its name, and gold as its colour, matching
								// the group menu below.
								WorkoutGroup group = ((Workout)item.getValue()).getGroup();
								final Workout newWorkout = new Workout();
								newWorkout.setName(rbPeriodization.getString("newWorkout"));
								newWorkout.setGroup(group);
								newWorkout.setColor(Color.GOLD);
								if(onNewWorkout!=null)
									onNewWorkout.handle(new WorkoutEvent(newWorkout,newWorkoutEventType));
							}
						});
						
						// Only the label differs between a locked and an editable workout; both
						// send editWorkoutEventType, so the receiver decides whether editing is
						// allowed.
						if(((Workout)item.getValue()).isLockEdit()) {
							editMenuItem.setText(rbPeriodization.getString("viewWorkout"));
						}
						else {
							editMenuItem.setText(rbPeriodization.getString("editWorkout"));
						}						
						editMenuItem.setOnAction(new EventHandler<ActionEvent>() {

							@Override
							public void handle(ActionEvent actionEvent) {
								if(onEditWorkout!=null)
									onEditWorkout.handle(new WorkoutTreeCellFactory.WorkoutEvent(((Workout)item.getValue()),editWorkoutEventType));
							}
						});
						
						// A delete-locked workout gets a disabled menu item with no handler at
						// all.
						if(!((Workout)item.getValue()).isLockDelete()) {
							deleteMenuItem.setOnAction(new EventHandler<ActionEvent>() {
								// Delete a workoud
								@Override
								public void handle(ActionEvent actionEvent) {
									// This lookup shadows the bundle of the enclosing handler and
									// uses the same resource.
									ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
									final MessageDialog dialog = new MessageDialog(rbPeriodization.getString("deleteWorkoutDialogTitle"),
											rbPeriodization.getString("confirmDeleteWorkout"),ButtonsDialog.ButtonsDialogType.YES_NO);
									dialog.setOnClosed(new EventHandler<DialogEvent>() {
										@Override
										public void handle(DialogEvent dialogEvent) {
											// Only a YES answer deletes. The workout is removed
											// from the local database, then afterDeleteWorkout
											// receives it; this cell does not remove its own tree
											// item.
											if(dialog.getOption().equals(ButtonsDialog.ButtonsDialogOption.YES_OPTION)) {
												WorkoutDAO.deleteWorkout((Workout)(item.getValue()),DBFFPeriodization.getInstance().getLocal());
												if(afterDeleteWorkout!=null)
													afterDeleteWorkout.handle(new WorkoutTreeCellFactory.WorkoutEvent(((Workout)item.getValue()),
															deleteWorkoutEventType));
											}
										}
									});
									dialog.setPrefHeight(150);
									// The dialog opens in the central pane of the static current
									// ApplicationGrid rather than near the tree.
									dialog.show(ApplicationGrid.currentApplicationGrid.getCentralRowStackPane());
								}
							});
							deleteMenuItem.setDisable(false);
						}
						else {
							deleteMenuItem.setDisable(true);
						}
						
						// The menu opens at the click's screen position, anchored to the label.
						contextMenu.show(cellLabel, event.getScreenX(), event.getScreenY());							
					}
				}
			});
		}
		else {
			// Every non-workout value is bold, but only a WorkoutGroup gets a menu; other values
			// stay inert.
			cellLabel.setStyle("-fx-font-weight:bold");
			if(item.getValue() instanceof WorkoutGroup) {
				// UI Event
				cellLabel.setOnMouseClicked(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						if(event.getButton()==MouseButton.SECONDARY) {
							
							ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
							
							final ContextMenu contextMenu = new ContextMenu();
							final MenuItem newMenuItem = new MenuItem(rbPeriodization.getString("newWorkout"));
		
							contextMenu.getItems().add(newMenuItem);
							
							// Creating a new workout
							newMenuItem.setOnAction(new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent actionEvent) {
									// Here the clicked item is the group itself, so the new
									// workout joins it directly.
									WorkoutGroup group = (WorkoutGroup)item.getValue();
									final Workout newWorkout = new Workout();
									newWorkout.setName(rbPeriodization.getString("newWorkout"));
									newWorkout.setGroup(group);
									newWorkout.setColor(Color.GOLD);
									if(onNewWorkout!=null)
										onNewWorkout.handle(new WorkoutEvent(newWorkout,newWorkoutEventType));
								}
							});
							
							contextMenu.show(cellLabel, event.getScreenX(), event.getScreenY());							
						}
					}
				});
			}
		}
		return cell;
	}
	
	// Workout events
	// ------------------------------------------------------------------------------------
	public static class WorkoutEvent extends Event
	{
		/**
		 * The workout is public and set once in the constructor; handlers read the event type to
		 * tell new, edit and delete apart.
		 */
		public Workout workout;

		public WorkoutEvent(Workout workout,EventType eventType) {
			super(eventType);
			this.workout = workout;
		}
	}	
	// ------------------------------------------------------------------------------------
	
}
