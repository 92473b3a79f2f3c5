// Members of com.bumptech.glide.c_2's companion (src/main/java/com/bumptech/glide/c_2.kt) staged here until the
// types they use compile: j (with decodeBox, unZigZag), m and s need library internals nothing else uses.
// Move each back into the companion, with its imports, when its types are in.
import bitstream.BitReader
import httpurl.ParsedUrl
import httputil.StringScan
import jobs.FailedState
import jobs.JobStates
import mediautil.MediaUtil
import parsing.ByteArrayReader
import projection.MeshData
import projection.MeshPart
import app.push.PushExtInfo
import scope.ScopedJob
        /**
         * Despite its name, inputCopy is the reader the atom loop walks. It is either a new buffer
         * holding the inflated bytes or the caller's own reader, so in the raw case the caller's
         * position moves too.
         */
        @JvmStatic
        fun j(input: ByteArrayReader): ArrayList<MeshData>? {
            val inputCopy: ByteArrayReader
            // Only payloads whose first byte is zero are accepted; any other first byte yields
            // null rather than an exception.
            if (input.readUnsignedByte() != 0)
                return null

            input.skipBytes(7)
            val boxFourCC = input.readInt()
            if (boxFourCC == 0x64666C38) { // "dfl8": deflate-compressed payload
                inputCopy = ByteArrayReader()

                // The true flag makes the inflater expect raw deflate data with no zlib header or
                // checksum.
                val inflater = Inflater(true)
                try {
                    if (!MediaUtil.inflate(input, inputCopy, inflater)) {
                        return null
                    }
                } finally {
                    // Released in finally so the native inflater memory is freed after a success,
                    // a failed inflate or an exception.
                    inflater.end()
                }
            } else if (boxFourCC == 0x72617720) { // "raw "
                inputCopy = input
            } else {
                return null
            }

            val boxes = ArrayList<MeshData>()
            var atomPosition = inputCopy.position
            val atomLimit = inputCopy.limit
            while (atomPosition < atomLimit) {
                // Despite its name, this is the absolute end offset of the atom: its four-byte
                // size plus its start. An atom starting at 12 with size 40 ends at 52.
                val atomVersion = inputCopy.readInt() + atomPosition
                // An end that does not move forward or that runs past the limit rejects the whole
                // payload, which also stops a zero size from looping forever.
                val limit = atomVersion > atomPosition && atomVersion <= atomLimit
                if (limit) {
                    if (inputCopy.readInt() == 0x6D657368) { // "mesh"
                        // One malformed mesh atom discards every mesh already decoded.
                        val box = decodeBox(inputCopy) ?: return null
                        boxes.add(box)
                    }
                    // Seeking to the atom end skips atom types other than mesh, as well as any
                    // bytes a mesh decode left unread.
                    inputCopy.setPosition(atomVersion)
                    atomPosition = atomVersion
                } else {
                    return null
                }
            }
            return boxes
        }

        private fun decodeBox(buffer: ByteArrayReader): MeshData? {
            val vertexCount = buffer.readInt()
            // The caps bound the array sizes before anything is allocated.
            if (vertexCount < 0 || vertexCount > 10000) {
                return null
            }
            val vertices = FloatArray(vertexCount)
            for (v in 0 until vertexCount) {
                vertices[v] = Float.fromBits(buffer.readInt())
            }
            val coordinateCount = buffer.readInt()
            if (coordinateCount < 0 || coordinateCount > 32000) {
                return null
            }
            val log2 = ln(2.0)
            // Bits per index delta: ceil(log2(2 × vertexCount)), with the doubling leaving room
            // for the zigzag sign. With 100 vertices, log2(200) ≈ 7.64 gives 8 bits.
            val vertexIndexBits = ceil(ln(vertexCount * 2.0) / log2).toInt()
            val bytes = buffer.data
            val bits = BitReader(bytes, bytes.size, 5, 0.toByte())
            // The bit reader reads the same backing array, so it starts at the byte where the
            // integer reads stopped, counted in bits.
            bits.setPosition(buffer.position * 8)
            // Every coordinate has five components, each delta-coded against the previous index.
            val coordinates = FloatArray(coordinateCount * 5)
            val lastIndices = IntArray(5)
            var coordinateIndex = 0
            for (n in 0 until coordinateCount) {
                for (component in 0 until 5) {
                    // lastIndices keeps the previous index for each component. With a previous
                    // index of 4 and raw bits 3, unZigZag gives -2, so the index is 2.
                    val index = unZigZag(bits.readBits(vertexIndexBits)) + lastIndices[component]
                    if (index >= vertexCount || index < 0) {
                        return null
                    }
                    coordinates[coordinateIndex] = vertices[index]
                    lastIndices[component] = index
                    coordinateIndex++
                }
            }
            // Align to the next byte.
            bits.setPosition(bits.getPosition() + 7 and 7.inv())
            // A 32-bit read can come back negative, which the check below rejects. The 48-bit
            // minimum is the 8 + 8 + 32 header fields read per sub-mesh.
            val subMeshCount = bits.readBits(32)
            // Each sub-mesh header takes at least 48 bits of the remaining data.
            if (subMeshCount < 0 || subMeshCount > (bytes.size * 8L - bits.getPosition()) / 48) {
                return null
            }
            val subMeshes = arrayOfNulls<MeshPart>(subMeshCount)
            for (subMesh in 0 until subMeshCount) {
                val textureId = bits.readBits(8)
                val drawMode = bits.readBits(8)
                val indexCount = bits.readBits(32)
                if (indexCount < 0 || indexCount > 128000) {
                    return null
                }
                val coordinateIndexBits = ceil(ln(coordinateCount * 2.0) / log2).toInt()
                val positions = FloatArray(indexCount * 3)
                val textureCoordinates = FloatArray(indexCount * 2)
                // The running index restarts at zero for each sub-mesh and accumulates the zigzag
                // deltas.
                var index = 0
                for (k in 0 until indexCount) {
                    index += unZigZag(bits.readBits(coordinateIndexBits))
                    if (index < 0 || index >= coordinateCount) {
                        return null
                    }
                    val positionOffset = k * 3
                    // Each coordinate holds five floats: the first three go to positions and the
                    // last two to texture coordinates. Index 3 reads floats 15 to 17 and 18 to 19.
                    val source = index * 5
                    positions[positionOffset] = coordinates[source]
                    positions[positionOffset + 1] = coordinates[source + 1]
                    positions[positionOffset + 2] = coordinates[source + 2]
                    val textureOffset = k * 2
                    textureCoordinates[textureOffset] = coordinates[source + 3]
                    textureCoordinates[textureOffset + 1] = coordinates[source + 4]
                }
                subMeshes[subMesh] = MeshPart(textureId, positions, textureCoordinates, drawMode)
            }
            return MeshData(subMeshes)
        }

        private fun unZigZag(value: Int): Int {
            // Undoes zigzag coding, so raw values 0, 1, 2, 3 and 4 become 0, -1, 1, -2 and 2.
            return (value shr 1) xor -(value and 0x01)
        }

        @JvmStatic
        fun m(httpUrl: ParsedUrl): String {
            // Skips the scheme and its separator so the slash search starts in the host. For a
            // scheme of length 5 the search begins at 8.
            val startIndex = httpUrl.scheme.length + 3 /* "://" */
            val url = httpUrl.url
            val endIndex = url.indexOf('/', startIndex)
            // The path runs from that slash to the offset StringScan.delimiterOffset reports for ?
            // and #. The query is taken separately from encodedQuery, and any fragment is dropped.
            val path = url.substring(endIndex, StringScan.delimiterOffset(url, endIndex, url.length, "?#"))
            val query = httpUrl.encodedQuery()
            return if (query != null) "$path?$query" else path
        }

        @JvmStatic
        fun s(scope: ScopedJob, receiver: ScopedJob, block: Function2<*, *, *>): Any? {
            // The block gets the receiver first and the scope second. A throw is turned into a
            // FailedState, so the scope still completes with it.
            val result: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (block as (Any?, Any?) -> Any?).invoke(receiver, scope)
            } catch (e: Throwable) {
                FailedState(e, false)
            }
            // Checked before completeWith so a suspended block does not complete the scope.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = scope.completeWith(result)
            if (state === JobStates.WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            // A failed final state rethrows its cause, including an exception caught from the
            // block above.
            if (state is FailedState) {
                throw state.cause
            }
            return JobStates.unbox(state)
        }

