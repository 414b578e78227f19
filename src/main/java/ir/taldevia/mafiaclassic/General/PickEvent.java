package ir.taldevia.mafiaclassic.General;

/**
 * Callback interface; implementations receive the picked value as height.
 */
public interface PickEvent {
  void onPick(int height);
}
