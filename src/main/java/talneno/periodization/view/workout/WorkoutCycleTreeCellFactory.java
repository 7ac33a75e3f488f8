/*
 * Builds tree cells that show each item's value through toString. WorkoutCycle items can be
 * dragged, with the string "WORKOUT_CYCLE_RID:" plus the cycle's rid on the dragboard. Every other
 * item is shown in bold and has no drag handler.
 */
package talneno.periodization.view.workout;

import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;

import talneno.periodization.model.workout.WorkoutCycle;
import talneno.view.control.treeview.TreeCell;
import talneno.view.control.treeview.TreeCellFactory;
import talneno.view.control.treeview.TreeItem;
import talneno.view.control.treeview.TreeView;

public class WorkoutCycleTreeCellFactory implements TreeCellFactory {
	
	public WorkoutCycleTreeCellFactory() {
	}
	
	@Override
	public TreeCell getCell(TreeView view, TreeItem item) {
		
		// The single label is shared between the cell and its drag handler, so update() only
		// resets its text and builds no new node.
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
		// The type is checked once, when the cell is built; a cell whose value later changes type
		// keeps its first behaviour.
		if(item.getValue() instanceof WorkoutCycle) {
			cellLabel.setOnDragDetected(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					Dragboard db = cellLabel.startDragAndDrop(TransferMode.ANY);
					ClipboardContent content = new ClipboardContent();
					content.putString("WORKOUT_CYCLE_RID:"+((WorkoutCycle)item.getValue()).getRid());
					db.setContent(content);
					// Consuming the event keeps the tree from handling the same drag gesture as
					// well.
					event.consume();				
				}
			});
		}
		else {
			cellLabel.setStyle("-fx-font-weight:bold");
		}
		return cell;
	}
}
