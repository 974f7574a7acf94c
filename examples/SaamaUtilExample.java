import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.pentaho.di.trans.steps.rules.Rules;

import com.sl.unilever.pea.rules.util.SaamaUtil;

/**
 * Calls one helper of each kind in SaamaUtil, as a rule would, and prints what comes back. Run after the build:
 * java -cp target/classes examples/SaamaUtilExample.java
 */
public class SaamaUtilExample {

	public static void main(final String[] args) {
		final Rules.Column col = SaamaUtil.markRule("R12");
		System.out.println("column: " + col.getName() + " " + col.getType() + " " + col.getPayload());
		System.out.println("containsString: " + SaamaUtil.containsString("TPR Display", "Display"));

		final Calendar cal = Calendar.getInstance();
		// Clearing zeroes the time fields, so eventStart is midnight of 10 March 2026, a Tuesday.
		cal.clear();
		cal.set(2026, Calendar.MARCH, 10);
		final Date eventStart = cal.getTime();
		System.out.println("calcDayOfWeek: " + SaamaUtil.calcDayOfWeek(eventStart));
		// The value is a BigDecimal while the threshold is a double; here 0.25 against 0.2.
		System.out.println("isGE: " + SaamaUtil.isGE(new BigDecimal("0.25"), 0.2));
		System.out.println("calcAdjEventStartDate: "
				+ SaamaUtil.calcAdjEventStartDate(eventStart, 0.1, 0.2, 0.5));
	}
}
