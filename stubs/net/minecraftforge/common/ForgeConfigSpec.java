// Stand-in for the game: Forge's config spec, kept in a TOML file through NightConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedFileConfig file;

    // Game side: binds the spec to its file; a missing or invalid value is written with its default, all with their comments.
    public void bind(Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        file.load();
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(file.get(value.path))) {
                file.set(value.path, value.defaultValue);
            }
        }
        comments.forEach(file::setComment);
        save();
    }

    public void save() {
        file.save();
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;

        private ConfigValue(Builder builder, String name, T defaultValue, Predicate<Object> valid) {
            this.spec = builder.spec;
            this.path = builder.path(name);
            this.defaultValue = defaultValue;
            this.valid = valid;
            spec.values.add(this);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Reads the file on each call with no loaded check; Forge caches the value and throws
            // if the config is not loaded yet.
            return (T) spec.file.get(path);
        }

        public void set(T value) {
            spec.file.set(path, value);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private IntValue(Builder builder, String name, int defaultValue, int minimum, int maximum) {
            super(builder, name, defaultValue, value -> value instanceof Integer number && number >= minimum && number <= maximum);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, value -> value instanceof Boolean);
        }
    }

    public static final class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * Forge splits a dotted name into nested sections; this keeps it whole.
         */
        public Builder push(String name) {
            path(name);
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int minimum, int maximum) {
            return new IntValue(this, name, defaultValue, minimum, maximum);
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        // The path of a section or value in the current section, which takes the pending comment.
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            if (comment != null) {
                spec.comments.put(path, comment);
                comment = null;
            }
            return path;
        }
    }
}
