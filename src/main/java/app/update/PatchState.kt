package app.update

import app.patcher.DownloadElement

/** The files of one patch run and how many of them are done. */
class PatchState {
    val downloadList = ArrayList<DownloadElement>()
    var completed = 0

    fun addDownloadElement(element: DownloadElement) {
        downloadList.add(element)
    }
}
