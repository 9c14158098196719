/*
 * Wraps one value of type T, fixed at construction and read through getKey.
 */
package co.torvobex.bubbleshooter.new_.ad;

public class Converter<T> {
    private T key;

    public Converter(T key) {
        this.key = key;
    }

    public T getKey() {
        return key;
    }
}
