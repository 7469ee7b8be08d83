// Stand-in for Google Play services Vision's TextRecognizer (the real library is not available
// here). Recognition is handed to Debian's tesseract: the frame is saved as PNG and
// `tesseract <png> stdout -l tur+eng tsv` is run (the cards print Turkish and English); every
// non-empty text line becomes one TextBlock (its words joined by spaces, its box the union of the
// word boxes), keyed in reading order.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextRecognizer extends Detector<TextBlock> {
    private static final String TAG = "TextRecognizer";

    private TextRecognizer() {
    }

    /** True when a tesseract program is found on the PATH. */
    @Override
    public boolean isOperational() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (new File(dir, "tesseract").canExecute()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null) {
            return blocks;
        }
        File png = null;
        try {
            png = File.createTempFile("frame", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProcessBuilder pb = new ProcessBuilder("tesseract", png.getAbsolutePath(), "stdout", "-l", "tur+eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread: tesseract's OpenMP threads slow it down badly on a busy machine
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = pb.start();
            // key "block/paragraph/line" -> words and box, in output (reading) order
            Map<String, Object[]> lines = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row;
                reader.readLine(); // header
                while ((row = reader.readLine()) != null) {
                    String[] c = row.split("\t", -1);
                    // level page_num block_num par_num line_num word_num left top width height conf text
                    if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) {
                        continue;
                    }
                    String key = c[2] + "/" + c[3] + "/" + c[4];
                    int left = Integer.parseInt(c[6]);
                    int top = Integer.parseInt(c[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9]));
                    Object[] line = lines.get(key);
                    if (line == null) {
                        lines.put(key, new Object[]{new ArrayList<String>(), box});
                    } else {
                        ((Rect) line[1]).union(box);
                    }
                    @SuppressWarnings("unchecked")
                    List<String> words = (List<String>) lines.get(key)[0];
                    words.add(c[11].trim());
                }
            }
            process.waitFor();
            int id = 0;
            for (Object[] line : lines.values()) {
                @SuppressWarnings("unchecked")
                String text = String.join(" ", (List<String>) line[0]);
                blocks.append(id++, new TextBlock(text, (Rect) line[1]));
            }
        } catch (Exception e) {
            Log.e(TAG, "tesseract çalıştırılamadı: " + e.getMessage());
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
