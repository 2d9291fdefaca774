package listener;

/**
 * The picture dialog's listener as My Art names it: told when the picture's progress was deleted.
 */
public interface ArtDialogListener extends OnDeleteListener {
}
