package com.galvira.myframework;

import java.util.ArrayList;

/**
 * Reuses event objects: newObject hands back a freed one when there is one, else a new one from the
 * factory.
 */
public class Pool<T> {
    public interface PoolObjectFactory<T> {
        T createObject();
    }

    private final PoolObjectFactory<T> factory;
    private final ArrayList<T> freeObjects = new ArrayList<>();

    public Pool(PoolObjectFactory<T> factory) {
        this.factory = factory;
    }

    public T newObject() {
        return freeObjects.isEmpty() ? factory.createObject() : freeObjects.remove(freeObjects.size() - 1);
    }

    public void free(T object) {
        freeObjects.add(object);
    }
}
