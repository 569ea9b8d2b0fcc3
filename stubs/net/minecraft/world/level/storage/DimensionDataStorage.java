// Stand-in for the game: a world's saved data, a file each in its data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, key -> {
            // Uses Java object serialization here, where the game reads compressed NBT.
            try (ObjectInputStream input = new ObjectInputStream(Files.newInputStream(folder.resolve(key + ".dat")))) {
                return load.apply((CompoundTag) input.readObject());
            } catch (IOException | ClassNotFoundException notSaved) {
                return create.get();
            }
        });
    }

    // Game side: writes each changed data to the world folder.
    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, SavedData> entry : loaded.entrySet()) {
            if (entry.getValue().isDirty()) {
                try (ObjectOutputStream output = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                    output.writeObject(entry.getValue().m_7176_(new CompoundTag()));
                }
                entry.getValue().setClean();
            }
        }
    }
}
