/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), written for this project.
 */
package antistatic.spinnerwheel;

/**
 * Called each time the wheel's current item changes, whether by the user or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
