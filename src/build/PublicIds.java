/*
 * Generates values/public.xml and values/ids.xml from an R.java, so that resource ids match the
 * numbers R.java already holds. main first reads the int fields of R.java, grouped by their inner
 * class (readR). It then walks each res folder given after the output folder and records, for each
 * type, which resource names are actually defined (scan and define). It writes a public entry for
 * each R field whose resource was found. For the id type, it declares every field in ids.xml and
 * pins it, whether or not any res file defines it.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes values/public.xml and values/ids.xml so that aapt gives every resource
 * that exists the id that R.java holds for it.
 * Arguments: R.java, the output values folder, then the res folders to scan.
 */
public class PublicIds {

	private static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
	/**
	 * Only decimal int fields match, so int[] fields and hexadecimal literals are not read.
	 */
	private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
	private static final Pattern VALUE = Pattern.compile(
			"<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|plurals|drawable|item)\\b([^>]*)>");
	/**
	 * NAME and TYPE are searched inside VALUE's group 2, the tag's attribute text, so attribute
	 * order does not matter.
	 */
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
	private static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

	public static void main(String[] args) throws IOException {
		Map<String, Map<String, Integer>> ids = readR(Paths.get(args[0]));
		// type -> R field name -> resource name as written in the res folders
		Map<String, Map<String, String>> defined = new HashMap<>();
		// Arguments from index 2 on are res folders; one that is missing or is not a directory is
		// skipped instead of failing the build.
		for (int i = 2; i < args.length; i++) {
			Path res = Paths.get(args[i]);
			if (!Files.isDirectory(res)) {
				continue;
			}
			try (Stream<Path> files = Files.walk(res)) {
				// Files.walk is recursive, so every regular file at any depth reaches scan, and
				// its parent folder decides its type.
				for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					scan(file, defined);
				}
			}
		}
		Path out = Paths.get(args[1]);
		Files.createDirectories(out);
		try (PrintWriter pub = new PrintWriter(Files.newBufferedWriter(out.resolve("public.xml"), StandardCharsets.UTF_8));
				PrintWriter idx = new PrintWriter(Files.newBufferedWriter(out.resolve("ids.xml"), StandardCharsets.UTF_8))) {
			pub.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			idx.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			for (Map.Entry<String, Map<String, Integer>> type : ids.entrySet()) {
				// A type with no defined resources gets an empty map, so all of its fields are
				// skipped unless the type is id.
				Map<String, String> names = defined.getOrDefault(type.getKey(), new HashMap<>());
				for (Map.Entry<String, Integer> field : type.getValue().entrySet()) {
					String name = field.getKey();
					// Ids are written even when no res file declares them: ids.xml declares each
					// one, so the public entry can use the R field name unchanged.
					if (type.getKey().equals("id")) {
						idx.println("  <item type=\"id\" name=\"" + name + "\"/>");
					} else if (names.containsKey(name)) {
						// Other types are written under the name as defined: for example, R field
						// Theme_App becomes Theme.App, because public.xml must use the resource's
						// own name.
						name = names.get(name);
					} else {
						continue;
					}
					// Example: a field value of 2130837504 prints as id="0x7f020000", since %08x
					// pads to eight hex digits.
					pub.printf("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type.getKey(), name, field.getValue());
				}
			}
			pub.println("</resources>");
			idx.println("</resources>");
		}
	}

	private static Map<String, Map<String, Integer>> readR(Path r) throws IOException {
		Map<String, Map<String, Integer>> ids = new LinkedHashMap<>();
		String type = null;
		// The type is the latest class header seen, so each field is filed under the class it sits
		// in; fields before any header and all styleable fields are dropped.
		for (String line : Files.readAllLines(r, StandardCharsets.UTF_8)) {
			Matcher c = CLASS.matcher(line);
			if (c.find()) {
				type = c.group(1);
				continue;
			}
			Matcher f = FIELD.matcher(line);
			if (f.find() && type != null && !type.equals("styleable")) {
				// A TreeMap orders each type's fields by name in the output, while the outer
				// LinkedHashMap keeps the types in R.java order.
				ids.computeIfAbsent(type, t -> new TreeMap<>()).put(f.group(1), Integer.parseInt(f.group(2)));
			}
		}
		return ids;
	}

	private static void scan(Path file, Map<String, Map<String, String>> defined) throws IOException {
		// The type is the parent folder name up to its first dash: drawable-hdpi gives drawable
		// and values-zh gives values.
		String folder = file.getParent().getFileName().toString();
		String type = folder.split("-")[0];
		String fileName = file.getFileName().toString();
		if (!type.equals("values")) {
			// Outside values folders, the resource name is the file name up to its first dot, so
			// icon.9.png gives icon; a name with no dot is used whole.
			String name = fileName.substring(0, fileName.indexOf('.') < 0 ? fileName.length() : fileName.indexOf('.'));
			define(defined, type, name);
			return;
		}
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		Matcher m = VALUE.matcher(text);
		while (m.find()) {
			Matcher n = NAME.matcher(m.group(2));
			// Tags with no name attribute are skipped, as are names starting with android:, which
			// refer to platform resources.
			if (!n.find() || n.group(1).startsWith("android:")) {
				continue;
			}
			String tag = m.group(1);
			if (tag.equals("item")) {
				Matcher t = TYPE.matcher(m.group(2));
				if (!t.find()) {
					continue; // an item inside a style or array
				}
				tag = t.group(1);
			} else if (tag.endsWith("-array")) {
				tag = "array";
			}
			define(defined, tag, n.group(1));
		}
	}

	private static void define(Map<String, Map<String, String>> defined, String type, String name) {
		// The key is the name with dots turned into underscores, the form it takes as an R field,
		// and it maps back to the name as written.
		defined.computeIfAbsent(type, t -> new HashMap<>()).put(name.replace('.', '_'), name);
	}
}
