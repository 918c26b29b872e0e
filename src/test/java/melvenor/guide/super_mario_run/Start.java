package melvenor.guide.super_mario_run;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import melvenor.guide.super_mario_run.model.Data;

/**
 * The start, as the app's host runs it: Robolectric launches MainActivity as a fresh install,
 * online, against the web API stand-in, waits for the download, prints the titles that the list
 * shows and writes target/screenshot.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Host.useWebApi(null);
        MainActivity activity = Host.launch();
        final ListView list = activity.findViewById(R.id.list_view);
        Host.await(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getCount(); i++)
            System.out.println(((Data.Article) list.getItemAtPosition(i)).title);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
