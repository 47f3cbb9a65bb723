/*
 * Serves as a composite map key made of two or three classes, compared by class equality; setPair
 * and setTriple let one instance be reused by rewriting its fields. equals and hashCode both cover
 * all three fields, so keys that differ only in the third class are distinct, and a null third
 * matches only another null.
 */
package app.util2;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
    public Class one;
    public Class third;
    public Class two;

    public MultiClassKey() {
    }

    public MultiClassKey(Class first, Class second) {
        setPair(first, second);
    }

    public MultiClassKey(Class first, Class second, Class third) {
        setTriple(first, second, third);
    }

    public void setPair(Class first, Class second) {
        setTriple(first, second, null);
    }

    public void setTriple(Class first, Class second, Class third) {
        this.one = first;
        this.two = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) obj;
        // one and two must be set before comparing or hashing, or these calls throw
        // NullPointerException.
        if (!this.one.equals(multiClassKey.one)) {
            return false;
        }
        if (!this.two.equals(multiClassKey.two)) {
            return false;
        }
        if (!Util.bothNullOrEqual(this.third, multiClassKey.third)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes with the usual multiplier of 31; a null third adds 0.
        int hash = ((this.one.hashCode() * 31) + this.two.hashCode()) * 31;
        return hash + (this.third != null ? this.third.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.one + ", second=" + this.two + '}';
    }
}
