/*
 * Collects one class's facts in a single pass. ASM calls visit, then the inner class, annotation,
 * field and method hooks, each adding names to the shared ClassFacts; afterwards the constant pool
 * is scanned directly for references made inside method bodies, which ASM is told to skip. The
 * static read method is the only entry point and makes a fresh reader per call, so no state
 * carries over between classes. The major version and file size come from the raw bytes, not from
 * ASM.
 */
package org.pf.tools.cda.core.init;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Reads the facts of a class file with ASM: kind, modifiers, superclass, interfaces, version,
 * main method and every class the class refers to (constant pool class entries, member
 * descriptors, annotation types and declared exceptions).
 */
final class ClassFileReader extends ClassVisitor {
	private static final int API = Opcodes.ASM9;
	/**
	 * Constant pool tag values from the class file format for the three entry kinds scanned here.
	 */
	private static final int CONSTANT_CLASS = 7;
	private static final int CONSTANT_NAME_AND_TYPE = 12;
	private static final int CONSTANT_METHOD_TYPE = 16;
	/**
	 * Newest class file major version this ASM level is asked to parse; newer files are patched
	 * down to it in read.
	 */
	private static final int NEWEST_MAJOR = Opcodes.V24;
	private static final String MAIN_DESCRIPTOR = "([Ljava/lang/String;)V";

	private final ClassFacts facts = new ClassFacts();
	private String internalName;

	/**
	 * Shared by all fields. Only annotation types are recorded, and returning null skips the
	 * annotation values.
	 */
	private final FieldVisitor fieldVisitor = new FieldVisitor(API) {
		@Override
		public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
			facts.addDescriptor(descriptor);
			return null;
		}
	};

	/**
	 * The same for methods, parameter annotations included; method bodies never reach it because
	 * read skips code.
	 */
	private final MethodVisitor methodVisitor = new MethodVisitor(API) {
		@Override
		public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
			facts.addDescriptor(descriptor);
			return null;
		}

		@Override
		public AnnotationVisitor visitParameterAnnotation(int parameter, String descriptor, boolean visible) {
			facts.addDescriptor(descriptor);
			return null;
		}
	};

	private ClassFileReader() {
		super(API);
	}

	/**
	 * Reads the given class file bytes.
	 *
	 * @throws RuntimeException if the bytes are no valid class file.
	 */
	static ClassFacts read(byte[] bytes) {
		ClassFileReader reader = new ClassFileReader();
		// Bytes 6 and 7 of the class file header hold the big-endian major version. Input shorter
		// than 8 bytes gets 0 and is left to ClassReader to reject.
		int major = bytes.length < 8 ? 0 : ((bytes[6] & 0xFF) << 8) | (bytes[7] & 0xFF);
		byte[] readable = bytes;
		if (major > NEWEST_MAJOR) {
			// newer than ASM knows: read it as the newest known version, the layout is the same
			readable = bytes.clone();
			readable[6] = (byte) (NEWEST_MAJOR >> 8);
			readable[7] = (byte) NEWEST_MAJOR;
		}
		ClassReader cr = new ClassReader(readable);
		// Code, debug and frame data are skipped; references made inside method bodies are
		// recovered from the constant pool next instead.
		cr.accept(reader, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
		reader.readConstantPool(cr);
		// The unpatched major from the header, not the one ASM saw; visit records only the minor.
		reader.facts.major = major;
		reader.facts.fileSize = bytes.length;
		return reader.facts;
	}

	/**
	 * Adds the classes named by class, name-and-type and method-type entries of the constant pool.
	 */
	private void readConstantPool(ClassReader cr) {
		// One buffer sized for the longest string serves every readUTF8 call.
		char[] buffer = new char[cr.getMaxStringLength()];
		for (int i = 1; i < cr.getItemCount(); i++) {
			int offset = cr.getItem(i);
			if (offset <= 0) {
				continue; // second slot of a long or double
			}
			// getItem points just past the tag byte, so the tag sits at offset - 1.
			switch (cr.readByte(offset - 1)) {
			case CONSTANT_CLASS:
				facts.addReferred(cr.readUTF8(offset, buffer));
				break;
			case CONSTANT_NAME_AND_TYPE:
				// A name-and-type entry holds a name index and then a descriptor index, two bytes
				// each, so offset + 2 reads the descriptor.
				facts.addDescriptor(cr.readUTF8(offset + 2, buffer));
				break;
			case CONSTANT_METHOD_TYPE:
				facts.addDescriptor(cr.readUTF8(offset, buffer));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
		internalName = name;
		facts.name = name.replace('/', '.');
		facts.access = access;
		// ASM packs the minor version into the high 16 bits and the major into the low ones; only
		// the minor is taken, because read sets the major from the raw bytes.
		facts.minor = version >>> 16;
		if (superName != null) {
			facts.superName = superName.replace('/', '.');
			facts.addReferred(superName);
		}
		if (interfaces != null) {
			facts.interfaces = new String[interfaces.length];
			for (int i = 0; i < interfaces.length; i++) {
				facts.interfaces[i] = interfaces[i].replace('/', '.');
				facts.addReferred(interfaces[i]);
			}
		}
	}

	@Override
	public void visitInnerClass(String name, String outerName, String innerName, int access) {
		// ASM calls this after visit, so for a nested class these flags replace the ones from
		// visit; entries for other nested or outer classes change nothing.
		if (name.equals(internalName)) {
			// the real modifiers of a nested class (private, protected, static)
			facts.access = access;
		}
	}

	@Override
	public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
		facts.addDescriptor(descriptor);
		return null;
	}

	@Override
	public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
		facts.addDescriptor(descriptor);
		return fieldVisitor;
	}

	@Override
	public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
		facts.addDescriptor(descriptor);
		if (exceptions != null) {
			for (String exception : exceptions) {
				facts.addReferred(exception);
			}
		}
		// Only the exact name and descriptor with both public and static set count; further flags
		// such as final don't stop the match.
		if ("main".equals(name) && MAIN_DESCRIPTOR.equals(descriptor)
				&& (access & (Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC)) == (Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC)) {
			facts.mainMethod = true;
		}
		return methodVisitor;
	}
}
