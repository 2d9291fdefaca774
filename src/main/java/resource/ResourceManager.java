package resource;

import com.lanlevel.coloringbook.svg.ColorRegistry;

/**
 * What the painting screen keeps for the open picture beyond its views. GameActivity releases it
 * when it is destroyed: the colour items cached by hex in ColorRegistry.
 */
public class ResourceManager {
    private static ResourceManager instance;

    /**
     * Lazy and synchronized, so two threads can never create two instances.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) instance = new ResourceManager();
        return instance;
    }

    public void release() {
        // Only the colour cache is emptied. The ColorRegistry instance stays.
        ColorRegistry.getInstance().colorCache.clear();
    }
}
