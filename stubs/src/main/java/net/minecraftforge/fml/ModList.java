// Stand-in for Forge's ModList: the mods the loader has loaded, by id.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();

    public static void add(ModContainer container) {
        MODS.put(container.getModInfo().getModId(), container);
    }

    public static Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(MODS.get(modId));
    }
}
