/*
 * Hands out IDatabasePlug implementations by DataTypes. A static EnumMap registry is filled with
 * four plugs the first time getDB finds it empty. A singleton holds a separately set default plug.
 * getDB returns shared registered instances, while getNewDBInstance builds a fresh one on each
 * call.
 */
package com.daldevex.harmony.database;

import com.daldevex.datasources.DataTypes;

import java.util.EnumMap;
import java.util.Map;

public class DatabaseFactory {

	private final static Map<DataTypes, IDatabasePlug> INSTANCES = new EnumMap<DataTypes, IDatabasePlug>(DataTypes.class);

	public static void plugDatabase(IDatabasePlug plug) {
		// A plug whose getKeyBinder matches an existing key replaces the earlier entry.
		INSTANCES.put(plug.getKeyBinder(), plug);
	}

	private final static DatabaseFactory SINGLE = new DatabaseFactory();

	private IDatabasePlug defPlug;

	private DatabaseFactory() {
	}

	public static DatabaseFactory getSingle() {
		return SINGLE;
	}

	public IDatabasePlug getDefault() {
		return this.defPlug;
	}

	public void setDefault(IDatabasePlug dPlug) {
		this.defPlug = dPlug;
	}

	public static IDatabasePlug getDB(DataTypes dbId) {
		if (INSTANCES.isEmpty()) {
			plugDatabase(new H2DatabasePlug());
			plugDatabase(new MySQLDatabasePlug());
			plugDatabase(new SQLServerDatabasePlug());
			plugDatabase(new OracleDatabasePlug());
		}
		if (dbId == null) {
			// A null id gets a fresh H2 plug, not the registered H2 instance.
			return new H2DatabasePlug();
		}
		return INSTANCES.get(dbId);
	}

	public static IDatabasePlug getNewDBInstance(DataTypes dbId) {

		switch (dbId) {
			case H2:
				return new H2DatabasePlug();
			case MySQL:
				return new MySQLDatabasePlug();
		}

		// Types without a case, such as SQL Server or Oracle, fall back to a new H2 plug.
		return new H2DatabasePlug();
	}
}
