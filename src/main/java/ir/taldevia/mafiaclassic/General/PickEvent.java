package ir.taldevia.mafiaclassic.General;

/**
 * Callback interface; implementations receive the picked value.
 */
public interface PickEvent {
  void onPick(int value);
}
