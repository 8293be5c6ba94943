/*
 * Writes Java values as JSON through an Android JsonWriter, acting both as the object context that
 * encoders add fields to and as the inline value context. encodeValue picks the output by type in
 * a fixed order: null, Number, a byte array as Base64, other arrays and Collections as JSON
 * arrays, and Maps with String keys as objects. After those come a registered object encoder
 * wrapped in an object, a registered inline encoder, enums as a number or a name, and the fallback
 * encoder for anything else. encodeField writes a name and then the value, and nested values
 * recurse through encodeValue.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonEncoderContext implements ObjectEncodingContext, ValueEncodingContext {

  /**
   * Set only to true by the constructor, so ensureActive never fails for this instance.
   */
  public final boolean active;

  public final JsonWriter writer;

  /**
   * Keyed by exact Class and looked up with value.getClass(), so a subclass needs its own entry.
   */
  public final HashMap objectEncoders;

  public final HashMap valueEncoders;

  public final FallbackEncoder fallbackEncoder;

  /**
   * When true, encodeField drops null fields instead of writing them as null.
   */
  public final boolean skipNulls;


   public JsonEncoderContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean skipNulls) {
      this.active = true;
      this.writer = new JsonWriter(writer);
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
      this.skipNulls = skipNulls;
   }

   @Override
   public final ObjectEncodingContext add(FieldName field, Object value) throws IOException {
      // The arguments are reversed here, because encodeField takes the value first and the key
      // second.
      this.encodeField(value, field.name);
      return this;
   }

   @Override
   public final ValueEncodingContext inlineString(String val) throws IOException {
      this.ensureActive();
      this.writer.value(val);
      return this;
   }

   @Override
   public final ValueEncodingContext inlineBoolean(boolean val) throws IOException {
      this.ensureActive();
      this.writer.value(val);
      return this;
   }

   @Override
   public final ObjectEncodingContext addFieldName(FieldName name, boolean val) throws IOException {
      this.ensureActive();
      this.writer.name(name.name);
      this.ensureActive();
      this.writer.value(val);
      return this;
   }

   @Override
   public final ObjectEncodingContext addFieldName(FieldName name, int val) throws IOException {
      this.ensureActive();
      this.writer.name(name.name);
      this.ensureActive();
      writer.value(val);
      return this;
   }

   @Override
   public final ObjectEncodingContext addFieldName(FieldName name, double val) throws IOException {
      this.ensureActive();
      this.writer.name(name.name);
      this.ensureActive();
      writer.value(val);
      return this;
   }

   @Override
   public final ObjectEncodingContext addFieldName(FieldName name, long val) throws IOException {
      this.ensureActive();
      this.writer.name(name.name);
      this.ensureActive();
      writer.value(val);
      return this;
   }


   public final JsonEncoderContext encodeValue(Object value) {
      try {
         JsonWriter writer = this.writer;
         if (value == null) {
            // A null reached here, whether top-level or an array or collection element, is always
            // written as JSON null; skipNulls applies only in encodeField.
            writer.nullValue();
            return this;
         }
         if (value instanceof Number) {
            writer.value((Number) value);
            return this;
         }
         if (value.getClass().isArray()) {
            // A byte array becomes one Base64 string with flag 2 (Base64.NO_WRAP), so it has no
            // line breaks, instead of an array of numbers.
            if (value instanceof byte[]) {
               byte[] bytes = (byte[]) value;
               ensureActive();
               writer.value(Base64.encodeToString(bytes, 2));
               return this;
            }
            writer.beginArray();
            if (value instanceof int[]) {
               for (int item : (int[]) value) {
                  writer.value(item);
               }
            } else if (value instanceof long[]) {
               for (long item : (long[]) value) {
                  ensureActive();
                  writer.value(item);
               }
            } else if (value instanceof double[]) {
               for (double item : (double[]) value) {
                  writer.value(item);
               }
            } else if (value instanceof boolean[]) {
               for (boolean item : (boolean[]) value) {
                  writer.value(item);
               }
            } else if (value instanceof Number[]) {
               for (Number item : (Number[]) value) {
                  encodeValue(item);
               }
            } else {
               for (Object item : (Object[]) value) {
                  encodeValue(item);
               }
            }
            writer.endArray();
            return this;
         }
         if (value instanceof Collection) {
            Collection collection = (Collection) value;
            writer.beginArray();
            for (Object item : collection) {
               encodeValue(item);
            }
            writer.endArray();
            return this;
         }
         if (value instanceof Map) {
            Map map = (Map) value;
            writer.beginObject();
            // Entries go through encodeField, so skipNulls also drops null map values. A key that
            // is not a String fails the cast and is reported together with its class.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
               Object key = entry.getKey();
               try {
                  String name = (String) key;
                  encodeField(entry.getValue(), name);
               } catch (ClassCastException e) {
                  throw new JsonEncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                          key, key.getClass()), e);
               }
            }
            writer.endObject();
            return this;
         }
         // Object encoders are tried before inline encoders, so a class registered in both is
         // written as an object.
         EncoderBase objectEncoder = (ObjectFieldEncoder) this.objectEncoders.get(value.getClass());
         if (objectEncoder != null) {
            writer.beginObject();
            objectEncoder.encode(value, this);
            writer.endObject();
            return this;
         }
         EncoderBase valueEncoder = (InlineValueEncoder) this.valueEncoders.get(value.getClass());
         if (valueEncoder != null) {
            valueEncoder.encode(value, this);
            return this;
         }
         // A non-enum with no registered encoder goes to the fallback encoder inside an opened
         // object; if that encoder returns, throw null raises a NullPointerException.
         if (!(value instanceof Enum)) {
            writer.beginObject();
            this.fallbackEncoder.encode(value, this);
            throw null;
         }
         // Enums that implement IntValued are written as their number, and all other enums by
         // name().
         if (value instanceof IntValued) {
            int number = ((IntValued) value).getNumber();
            ensureActive();
            writer.value(number);
            return this;
         }
         String name = ((Enum) value).name();
         ensureActive();
         writer.value(name);
         return this;
      } catch (Throwable thrown) {
         // Any throwable, checked or not, leaves unchanged through sneakyThrow, so callers see the
         // original IOException instead of a wrapper.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * With skipNulls on, a null value writes nothing, not even the key; with it off, the key is
    * followed by an explicit null.
    */
   public final JsonEncoderContext encodeField(Object value, String key) throws IOException {
      boolean skipNulls = this.skipNulls;
      JsonWriter writer = this.writer;

      // Null values are left out entirely when skipping nulls
      if (skipNulls) {
         if (value == null) {
            return this;
         }
         ensureActive();
         writer.name(key);
         encodeValue(value);
         return this;
      }
      ensureActive();
      writer.name(key);
      if (value == null) {
         writer.nullValue();
         return this;
      }
      encodeValue(value);
      return this;
   }

   /**
    * Called before writes, and fails through StateChecks only when active is false.
    */
   public final void ensureActive() {
      if (this.active) {
         return;
      }
      StateChecks.fail("Parent context used since this context was created. Cannot use this context anymore.");
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
