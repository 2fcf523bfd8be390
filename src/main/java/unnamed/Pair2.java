package unnamed;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }


    /**
     * Checks the two objects for equality by delegating to their respective
     * {@link Object#equals(Object)} methods.
     *
     * @param o the {@link Pair2} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair2 are both considered
     * equal
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Pair2) {
            Pair2<?, ?> other = (Pair2) o;
            // Null-safe in both slots, so two pairs holding null in the same slot are equal.
            return equalsNullable(other.first, this.first) && equalsNullable(other.second, this.second);
        }
        return false;
    }

    public static boolean equalsNullable(Object o1, Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

    @Override
    public int hashCode() {
        // XOR makes swapped pairs collide, and equal halves cancel. Both halves "a" (hash 97) give
        // 97 ^ 97 = 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }


    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
