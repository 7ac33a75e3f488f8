/*
 * Serves as the Controller for AddressView, fixed by the type parameter, and overrides six
 * lifecycle hooks: update, reloadModel, updateView, beforeSetView, afterSetView and storeModel.
 * Each hook throws UnsupportedOperationException, and the class keeps no state of its own.
 */
package talneno.periodization.view.contact;

import talneno.view.Controller;

public class AddressController extends Controller<AddressView> {

    @Override
    public void update() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void reloadModel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void updateView() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void beforeSetView() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void afterSetView() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void storeModel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
