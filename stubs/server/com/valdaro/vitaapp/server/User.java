// A signed-in kind of user of the stand-in backend: a record of "students", "personnel" or "employees" in the Store.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonObject;

public final class User
{
    /** Index = the app's login type - 1 (1 student, 2 personnel, 3 company employee). */
    public static final String[] COLLECTIONS = {"students", "personnel", "employees"};
    public static final int STUDENT = 1, PERSONNEL = 2, EMPLOYEE = 3;

    /** The app's login type, 1..3. */
    public final int type;
    /** The live seed record; changes are seen by every later request. */
    public final JsonObject data;

    public User(int type, JsonObject data)
    {
        this.type = type;
        this.data = data;
    }

    public int id()
    {
        return Store.integer(data, "id", 0);
    }

    public String collection()
    {
        return COLLECTIONS[type - 1];
    }

    /** For example "students:101". */
    public String key()
    {
        return collection() + ":" + id();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof User u && u.key().equals(key());
    }

    @Override
    public int hashCode()
    {
        return key().hashCode();
    }

    @Override
    public String toString()
    {
        return key();
    }
}
