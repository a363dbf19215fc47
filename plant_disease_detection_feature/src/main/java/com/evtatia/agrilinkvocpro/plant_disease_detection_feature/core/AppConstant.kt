/*
 * Holds the prompt sent with each picture. It asks, in Indonesian, for JSON with plantName,
 * diseaseName and description, which are the fields PlantDiseaseDetectionResponse decodes.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core

class AppConstant {
    val prompt: String = "Kamu adalah ahli penyakit tanaman. Sebutkan nama tanaman pada gambar ini dan " +
        "penyakit yang dideritanya (atau \"Sehat\" bila tidak ada), dengan penjelasan singkat dan saran " +
        "penanganan. Jawab hanya dengan JSON tanpa teks lain, dengan bentuk " +
        "{\"plantName\": string, \"diseaseName\": string, \"description\": string}, dalam bahasa Indonesia."
}
