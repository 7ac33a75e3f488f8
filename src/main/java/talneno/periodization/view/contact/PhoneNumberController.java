/*
 * Serves as the Controller for PhoneNumberView, fixed by the type parameter, and overrides six
 * lifecycle hooks: update, reloadModel, updateView, beforeSetView, afterSetView and storeModel.
 * Each hook throws UnsupportedOperationException, and the class holds no state.
 */
package talneno.periodization.view.contact;

import talneno.view.Controller;

public class PhoneNumberController extends Controller<PhoneNumberView> {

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
