package app.binding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerViewBindingTest {

    @Test
    fun bannerLayoutInflatesIntoItsBindingAndAttachesToTheParent() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)

        val binding = BannerViewBinding.inflate(LayoutInflater.from(context), parent, true)

        assertSame(binding.root, parent.getChildAt(0))
        assertSame(binding.statusLayout, binding.contentText.parent)
        binding.contentText.text = "Server maintenance tonight"
        assertEquals("Server maintenance tonight", binding.contentText.text.toString())
    }
}
