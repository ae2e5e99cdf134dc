package activation

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.renlavex.tv.ui.activation.ActivationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cycleImages(items: List<ImageView>, activity: ActivationActivity) {
    val titles = withContext(Dispatchers.IO) {
        ShuffleTitlesCoroutine(2, null).invoke(this, null) as List<String>
    }
    // Returning on an empty list also keeps the modulo below from dividing by zero.
    if (titles.isEmpty()) return

    // Posters repeat when views outnumber them: view i gets poster i modulo the count.
    items.forEachIndexed { i, iv ->
        Glide.with(activity)
            .load(titles[i % titles.size])
            .into(iv)
    }
}
