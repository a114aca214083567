/*
 * The constructor does all reflection once, filling mFields and mPaths as parallel lists where
 * index i of one belongs to index i of the other; deserialize and serialize then only walk those
 * lists. Fields of superclasses are included, up to but not Object. A bad path or a class without
 * a no-argument constructor fails when the adapter is made, not when JSON is read.
 */
package nl.fenralix.datalayerlib.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.json.annotations.JsonPath;
import nl.fenralix.datalayerlib.json.annotations.Transient;

/**
 * Reads and writes one model class field by field. A field's JSON name is its @JsonPath, where
 * each dot steps into a nested object ("club_home.id"), else its @SerializedName, else its name
 * under the class's @FieldNamingPolicy or the default policy. @Transient and static fields are
 * left out. Field values go through the Gson context, so nested models use their own adapters.
 * postDeserialize runs after reading and preSerialize before writing.
 */
public class JsonPathTypeAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
    private final Class<T> mType;
    private final List<Field> mFields = new ArrayList<>();
    private final List<String[]> mPaths = new ArrayList<>();

    public JsonPathTypeAdapter(Class<T> type, FieldNamingPolicy defaultPolicy) throws JsonPathException {
        mType = type;
        try {
            // Fails here, not on the first JSON, when the class can't be created
            type.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new JsonPathException(type.getName() + " has no constructor without arguments", e);
        }
        // Fully qualified because this library's annotation has the same simple name as Gson's
        // enum; the annotation on the class wins over defaultPolicy.
        nl.fenralix.datalayerlib.json.annotations.FieldNamingPolicy classPolicy =
                type.getAnnotation(nl.fenralix.datalayerlib.json.annotations.FieldNamingPolicy.class);
        FieldNamingPolicy policy = classPolicy != null ? classPolicy.value() : defaultPolicy;

        // Walks from the class up its superclasses, so a subclass's fields come before those it
        // inherits.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                String name;
                JsonPath jsonPath = field.getAnnotation(JsonPath.class);
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                if (jsonPath != null) {
                    name = jsonPath.value();
                } else if (serializedName != null) {
                    name = serializedName.value();
                } else {
                    // For example, with LOWER_CASE_WITH_UNDERSCORES a field homeClub is read from
                    // "home_club".
                    name = policy.translateName(field);
                }
                // split drops trailing empty parts, so "club." would quietly become "club"; these
                // checks reject it, and ".id" or "a..b", which would give an empty step.
                if (name.isEmpty() || name.startsWith(".") || name.endsWith(".") || name.contains("..")) {
                    throw new JsonPathException("Invalid json path '" + name + "' on " + c.getName() + "." + field.getName());
                }
                // Lets private fields be read and written in serialize and deserialize.
                field.setAccessible(true);
                mFields.add(field);
                mPaths.add(name.split("\\."));
            }
        }
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            // JSON null gives a null object, not one with default values.
            return null;
        }
        if (!json.isJsonObject()) {
            throw new JsonParseException("Expected an object for " + mType.getName() + " but was " + json);
        }
        T item;
        try {
            Constructor<T> constructor = mType.getDeclaredConstructor();
            // A private no-argument constructor works too.
            constructor.setAccessible(true);
            item = constructor.newInstance();
        } catch (Exception e) {
            throw new JsonParseException("Can't create " + mType.getName(), e);
        }
        for (int i = 0; i < mFields.size(); i++) {
            // Example: path ["club_home", "id"] on {"club_home":{"id":5}} finds 5, and on
            // {"club_home":null} finds nothing because the null isn't an object.
            JsonElement value = find(json.getAsJsonObject(), mPaths.get(i));
            // A missing or null value leaves the field's default
            if (value == null || value.isJsonNull()) {
                continue;
            }
            Field field = mFields.get(i);
            try {
                // The field's generic type is passed so a List<Player> field is read as players,
                // not as plain maps.
                field.set(item, context.deserialize(value, field.getGenericType()));
            } catch (IllegalAccessException e) {
                throw new JsonParseException("Can't set " + field.getName(), e);
            }
        }
        // Runs after every field is set, so postDeserialize sees the complete object.
        if (item instanceof AbstractSkeleton) {
            ((AbstractSkeleton) item).postDeserialize();
        }
        return item;
    }

    /**
     * Follows the path through nested objects; null when a step is missing or not an object.
     */
    private static JsonElement find(JsonObject object, String[] path) {
        // An explicit JSON null as the last step comes back as JsonNull, which deserialize treats
        // like a missing value.
        JsonElement element = object;
        for (String name : path) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(name);
        }
        return element;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        // preSerialize runs first, so values it fills in are the ones written.
        if (src instanceof AbstractSkeleton) {
            ((AbstractSkeleton) src).preSerialize();
        }
        JsonObject result = new JsonObject();
        for (int i = 0; i < mFields.size(); i++) {
            Field field = mFields.get(i);
            Object value;
            try {
                value = field.get(src);
            } catch (IllegalAccessException e) {
                throw new JsonParseException("Can't read " + field.getName(), e);
            }
            // Null fields are left out, not written as JSON null, and create no parent objects.
            if (value == null) {
                continue;
            }
            String[] path = mPaths.get(i);
            JsonObject parent = result;
            // Creates each intermediate object once, so "club_home.id" and "club_home.name" land
            // in one club_home object; a non-object already at that name is replaced.
            for (int j = 0; j < path.length - 1; j++) {
                JsonElement child = parent.get(path[j]);
                if (child == null || !child.isJsonObject()) {
                    child = new JsonObject();
                    parent.add(path[j], child);
                }
                parent = child.getAsJsonObject();
            }
            // JsonObject.add replaces an existing member, so when two fields share a path the one
            // listed later wins.
            parent.add(path[path.length - 1], context.serialize(value, field.getGenericType()));
        }
        return result;
    }
}
