// Stand-in for the class Rules of Pentaho Data Integration's drools plugin, which Maven
// Central does not serve; PDI brings the real one at run time, so it is kept out of the jar.
package org.pentaho.di.trans.steps.rules;

public class Rules {

	/**
	 * A result column that a rule defines: its name, its type and the value of its rows
	 */
	public static class Column {

		private String name;

		private String type;

		private Object payload;

		public String getName() {
			return name;
		}

		public void setName(final String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(final String type) {
			this.type = type;
		}

		public Object getPayload() {
			return payload;
		}

		public void setPayload(final Object payload) {
			this.payload = payload;
		}
	}
}
