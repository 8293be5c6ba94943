/*
 * Converts objects to byte arrays and back through paired serialize and deserialize calls.
 */
package unnamed;

public interface ObjectCodec {
    byte[] serialize(Object value);

    Object deserialize(byte[] bytes);
}
