/*
 * Starts ToolTipActivity to show a title and body over a blurred copy of the current screen.
 * requestBlurredToolTip first has BlurredBackgroundBuilder capture the given view, then builds the
 * intent. The view is captured only when DataHandler reports isRsslibrarySupported. The extras'
 * keys must match the ones ToolTipActivity reads, and the activity later calls tripleBlur and
 * recycleBitmap on the same singleton. The class keeps no state. Its two private helpers return
 * fixed values for any id.
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrilix.properlyv2.model.datalayer.DataHandler;

import java.util.HashMap;
import java.util.Map;

public class ToolTipManagerLegacy {

    /**
     * Orientation codes for callers. requestBlurredToolTip accepts an orientation argument but
     * never reads it, so both values give the same result.
     */
    public static final int TOOLTIP_LANDSCAPE = 0;
    public static final int TOOLTIP_PORTRAIT = 1;

    /**
     * Must run while v is still laid out on screen, since the background is taken from v before
     * the new activity covers it.
     */
    public static void requestBlurredToolTip(Context context, String title, String content ,View v, int orientation) {

        // The same support check guards tripleBlur and recycleBitmap in ToolTipActivity, so
        // capture, blur and recycle happen together or not at all.
        if (DataHandler.getInstance().isRsslibrarySupported()) {
            BlurredBackgroundBuilder.getInstance().preSetBackground(v);
        }


        // The "title" and "body" keys are read by ToolTipActivity.onCreate. Renaming a key on one
        // side alone leaves that text null in the overlay.
        Intent intent = new Intent(context, ToolTipActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("body",content);
        // Always true here, so the activity always tries to use the blurred background. It also
        // decides on close or back whether to recycle the bitmap.
        intent.putExtra("bitmap",true);

        // Calling from a non-activity context would need FLAG_ACTIVITY_NEW_TASK, and this intent
        // does not set it.
        context.startActivity(intent);

    }

    /**
     * Builds a two-entry map with keys "title" and "body", the same names used for the intent
     * extras.
     */
    private static HashMap getTitleBody(String id) {

        Map<String, String> map = new HashMap<>();
        // The switch has only a default branch, so every id, however spelled, gets the same title
        // and body.
        switch (id) {
            default:
                map.put("title", "TITLE");
                // A long fixed text made of paragraphs separated by blank lines. At this length it
                // fills the body view well past one screen.
                map.put("body", "I once did an interview for the Banbury Herald. I must look it out one of these days, for the biography. Strange chap they sent me. A boy, really. As tall as a man, but with the puppy fat of youth. Awkward in his new suit. The suit was brown and ugly and meant for a much older man. The collar, the cut, the fabric, all wrong. It was the kind of thing a mother might buy for a boy leaving school for his first job, imagining that her child will somehow grow into it. But boys do not leave their boyhood behind when they leave off their school uniform.\n" +
                        "\n" +
                        "There was something in his manner. An intensity. The moment I set eyes on him, I thought, \"Aha, what's he after?\"\n" +
                        "\n" +
                        "I've nothing against people who love truth. Apart from the fact that they make dull companions. Just so long as they don't start on about storytelling and honesty, the way some of them do. Naturally that annoys me. But provided they leave me alone, I won't hurt them.\n" +
                        "\n" +
                        "My gripe is not with lovers of the truth but with truth herself. What succor, what consolation is there in truth, compared to a story? What good is truth, at midnight, in the dark, when the wind is roaring like a bear in the chimney? When the lightning strikes shadows on the bedroom wall and the rain taps at the window with its long fingernails? No. When fear and cold make a statue of you in your bed, don't expect hard-boned and fleshless truth to come running to your aid. What you need are the plump comforts of a story. The soothing, rocking safety of a lie.\n" +
                        "\n" +
                        "Some writers don't like interviews of course. They get cross about it. \"Same old questions,\" they complain. Well, what do they expect? Reporters are hacks. We writers are the real thing. Just because they always ask the same questions, it doesn't mean we have to give them the same old answers, does it? I mean, making things up, it's what we do for a living. So I give dozens of interviews a year. Hundreds over the course of a lifetime. For I have never believed that genius needs to be locked away out of sight to thrive. My genius is not so frail a thing that it cowers from the dirty fingers of the newspapermen.\n" +
                        "\n" +
                        "In the early years they used to try to catch me out. They would do research, come along with a little piece of truth concealed in their pocket, draw it out at an opportune moment and hope to startle me into revealing more. I had to be careful. Inch them in the direction I wanted them to take, use my bait to draw them gently, imperceptibly, toward a prettier story than the one they had their eye on. A delicate operation. Their eyes would start to shine, and their grasp on the little chip of truth would loosen, until it dropped from their hand and fell, disregarded, by the wayside. It never failed. A good story is always more dazzling than a broken piece of truth.\n" +
                        "\n" +
                        "Afterward, once I became famous, the Vida Winter interview became a sort of rite of passage for journalists. They knew roughly what to expect, would have been disappointed to leave without the story. A quick run through the normal questions (Where do you get your inspiration? Are your characters based on real people? How much of your main character is you?) and the shorter my answers the better they liked it. (Inside my head. No. None.) Then, the bit they were waiting for, the thing they had really come for. A dreamy, expectant look stole across their faces. They were like little children at bedtime. And you, Miss Winter, they said. Tell me about yourself.\n" +
                        "\n" +
                        "And I told. Simple little stories really, not much to them. Just a few strands, woven together in a pretty pattern, a memorable motif here, a couple of sequins there. Mere scraps from the bottom of my ragbag. Hundreds more where they came from. Offcuts from novels and stories, plots that never got finished, stillborn characters, picturesque locations I never found a use for. Odds and ends that fell out in the editing. Then it's just a matter of neatening the edges, stitching in the ends, and it's done. Another brand-new biography.\n" +
                        "\n" +
                        "They went away happy, clutching their notebooks in their paws like children with sweets at the end of a birthday party. It would be something to tell their grandchildren. \"One day I met Vida Winter, and she told me a story.\"\n" +
                        "\n" +
                        "Anyway, the boy from the Banbury Herald. He said, \"Miss Winter, tell me the truth.\" Now, what kind of appeal is that? I've had people devise all kinds of stratagems to trick me into telling, and I can spot them a mile off, but that? Laughable. I mean, whatever did he expect?\n" +
                        "\n" +
                        "A good question. What did he expect? His eyes were glistening with an intent fever. He watched me so closely. Seeking. Probing. He was after something quite specific, I was sure of it. His forehead was damp with perspiration. Perhaps he was sickening for something. Tell me the truth, he said.\n" +
                        "\n" +
                        "I felt a strange sensation inside. Like the past coming to life. The watery stirring of a previous life turning in my belly, creating a tide that rose in my veins and sent cool wavelets to lap at my temples. The ghastly excitement of it. Tell me the truth.\n" +
                        "\n" +
                        "I considered his request. I turned it over in my mind, weighed up the likely consequences. He disturbed me, this boy, with his pale face and his burning eyes.\n" +
                        "\n" +
                        "\"All right,\" I said.\n" +
                        "\n");
        }
        // The cast is safe because map was created as a HashMap. It returns the raw type, so
        // callers get no String typing on keys or values.
        return (HashMap) map;
    }

    /**
     * Returns true for any id, including null, since the parameter is never read.
     */
    private static boolean checkStatus(String id) {
        return true;
    }
}
