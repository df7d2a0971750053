/*
 * Takes classes one at a time and remembers the first class seen for each qualified name. From the
 * second class of a name on, the classes are recorded as found and grouped under that name.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * Finds the classes whose qualified name occurs in more than one container. The found classes are
 * all members of such groups; {@link #getOtherData()} maps each such name to its classes.
 */
public class ClassDuplicatesDetector extends AClassesDetector {
	private final Map<String, ClassInformation> firstByName = new HashMap<>();
	private final Map<String, Collection<ClassInformation>> duplicates = new TreeMap<>();

	@Override
	public void inspect(ClassInformation info) {
		String name = info.getClassName();
		ClassInformation first = firstByName.putIfAbsent(name, info);
		// Inspecting the same object twice does not make a duplicate. With A in c1, c2 and c3
		// inspected in that order, both the group and the found list become c1, c2, c3, with c1
		// added when c2 arrives.
		if (first != null && first != info) {
			Collection<ClassInformation> group = duplicates.get(name);
			if (group == null) {
				group = new ArrayList<>(2);
				group.add(first);
				duplicates.put(name, group);
				found(first);
			}
			group.add(info);
			found(info);
		}
	}

	/**
	 * Returns the duplicates: a map from qualified class name (sorted) to the collection of
	 * classes of that name, in classpath order.
	 */
	@Override
	public Map<String, Collection<ClassInformation>> getOtherData() {
		return duplicates;
	}
}
